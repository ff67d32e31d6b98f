package resource;

public class RecyclableResource {
}
