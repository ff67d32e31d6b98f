package reflect;

import com.google.gson.internal.UnsafeAllocator;

/**
 * Allocates an object of a class without running a constructor, through Gson's allocator.
 */
public final class ObjectAllocator {
    public static final ObjectAllocator instance = new ObjectAllocator();

    public Object allocate(Class type) throws Exception {
        return UnsafeAllocator.INSTANCE.newInstance(type);
    }
}
