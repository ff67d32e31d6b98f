package jd;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Glide's ArrayPool under its short name: c borrows an array of at least size elements of the
 * class, g gives it back.
 */
@SuppressWarnings("unchecked")
public interface b_2 extends ArrayPool {
    default Object c(int size, Class arrayClass) {
        return get(size, arrayClass);
    }

    default void g(Object array) {
        put(array);
    }
}
