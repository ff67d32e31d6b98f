package coreutil;

/**
 * A pool of reusable objects.
 */
public interface ObjectPool {

    default Object acquire() {
        return null;
    }

    default boolean release(Object a0) {
        return false;
    }
}
