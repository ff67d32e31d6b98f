package loadengine;

public class HeldResource {
}
