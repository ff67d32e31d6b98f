/*
 * Passes a completed future's outcome to a Guava FutureCallback when run, unwrapping an
 * ExecutionException to its cause first.
 */
package futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Run when a future is done: hands its value or its failure on to the callback. */
public class CallbackRunnable implements Runnable {
    public final Future future;
    public final FutureCallback callback;
    public final int kind;

    public CallbackRunnable(Future future, FutureCallback callback, int kind) {
        this.future = future;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object value;
        try {
            // getDone never blocks, so this must run only after the future is done; otherwise it
            // throws IllegalStateException, which onFailure receives.
            value = Futures.getDone(future);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            callback.onFailure(e);
            return;
        }
        // onSuccess sits outside the try, so an exception it throws is not reported to onFailure.
        callback.onSuccess(value);
    }
}
