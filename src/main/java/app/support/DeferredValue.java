/*
 * A future holding a code and a value. It stays pending until completeWithValue sets it to that
 * value.
 */
package app.support;

public final class DeferredValue extends com.google.common.util.concurrent.AbstractFuture {
    public final int code;
    public final Object value;

    public DeferredValue(int i, Object obj) {
        this.code = i;
        this.value = obj;
    }

    public final void completeWithValue() {
        super.set(this.value);
    }
}
