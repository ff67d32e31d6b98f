/*
 * Declares a public no-argument constructor and a recycle method.
 */
package app.pool;

public class PoolKey {

    public PoolKey() {
    }

    public void recycle() {
    }
}
