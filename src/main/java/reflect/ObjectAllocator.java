package reflect;

public class ObjectAllocator {
}
