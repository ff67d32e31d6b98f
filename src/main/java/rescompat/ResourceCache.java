package rescompat;

public class ResourceCache {
}
