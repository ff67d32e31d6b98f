/*
 * When run after its future completes, passes the outcome to a Guava FutureCallback: the value to
 * onSuccess, or the unwrapped failure to onFailure.
 */
package futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Run once its future is done: hands the value, or the failure, on to the callback.
 */
public class FutureCallbackRunnable implements Runnable {
    public final Future<Object> future;
    public final FutureCallback<Object> callback;
    public final int kind;

    public FutureCallbackRunnable(Future<?> future, FutureCallback<Object> callback, int kind) {
        this.future = (Future<Object>) future;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object value;
        try {
            // getDone does not wait; it throws IllegalStateException on an unfinished future and
            // CancellationException on a cancelled one, and both reach onFailure through the
            // second catch.
            value = Futures.getDone(future);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(value);
    }
}
