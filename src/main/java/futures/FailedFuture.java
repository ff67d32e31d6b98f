/*
 * Stands for a future that is already done with a failure: isDone is always true, cancellation
 * never takes effect, and both get methods throw the stored cause inside an ExecutionException at
 * once, ignoring any timeout.
 */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * A future that is already done with a failure: get throws the cause wrapped in an
 * ExecutionException.
 */
public final class FailedFuture implements ListenableFuture<Object> {
    public final Throwable cause;

    public FailedFuture(Throwable cause, int kind) {
        this.cause = cause;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The future is already done, so each listener runs right away on the given executor.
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
    public Object get() throws ExecutionException {
        throw new ExecutionException(cause);
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws ExecutionException {
        throw new ExecutionException(cause);
    }
}
