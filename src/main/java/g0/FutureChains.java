package g0;

import androidx.concurrent.futures.k_2;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/** Hands the outcome of a future on to a completer. */
public class FutureChains {

    /**
     * The completer gets the future's value, failure or cancellation; with propagateCancellation,
     * cancelling the completer's future cancels the source future too.
     */
    public static <V> void propagate(boolean propagateCancellation, final ListenableFuture<V> future, final k_2 completer, Executor executor) {
        Futures.addCallback(future, new FutureCallback<V>() {
            @Override
            public void onSuccess(V value) {
                completer.b(value);
            }

            @Override
            public void onFailure(Throwable t) {
                if (t instanceof CancellationException) {
                    completer.c();
                } else {
                    completer.d(t);
                }
            }
        }, executor);
        if (propagateCancellation) {
            completer.a(() -> future.cancel(true), executor);
        }
    }
}
