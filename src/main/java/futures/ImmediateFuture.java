/*
 * A future created already done: get returns the stored value at once whatever the timeout, cancel
 * always fails, and listeners run immediately.
 */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * A future that is already done with its value.
 */
public final class ImmediateFuture implements ListenableFuture<Object> {
    /**
     * One shared done future holding null; NULL_FUTURE names the same instance.
     */
    public static final ImmediateFuture EMPTY = new ImmediateFuture(null);
    public static final ImmediateFuture NULL_FUTURE = EMPTY;

    public final Object value;

    public ImmediateFuture(Object value) {
        this.value = value;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // Runs the listener at once on the given executor, since no completion is pending.
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        return value;
    }
}
