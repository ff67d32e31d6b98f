/*
 * Wraps the androidx SimplePool, keeping at most maxPoolSize released objects for reuse.
 */
package coreutil;

import androidx.core.util.Pools;

/** A fixed-size pool of reusable objects. */
public class BasicPool {
    private final Pools.SimplePool<Object> pool;

    public BasicPool(int maxPoolSize) {
        pool = new Pools.SimplePool<>(maxPoolSize);
    }

    public Object acquire() {
        // Null when the pool holds nothing.
        return pool.acquire();
    }

    public boolean release(Object instance) {
        // False when the pool is full; releasing an object already pooled throws.
        return pool.release(instance);
    }
}
