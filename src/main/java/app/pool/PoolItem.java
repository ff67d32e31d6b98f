/*
 * Holds two untyped public fields, data and state.
 */
package app.pool;

public class PoolItem {
    public Object data;
    public Object state;

    public PoolItem() {
    }
}
