package futures;

import androidx.concurrent.futures.k_2;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Helpers of futures, handing on to Guava's Futures: getDone reads a finished future, propagate
 * completes a completer with the outcome of a future, chain follows a future with another,
 * immediateFuture gives a future that already holds its value.
 */
public final class FutureUtils {
    public static Object getDone(Future future) throws ExecutionException {
        return Futures.getDone(future);
    }

    public static void propagate(boolean cancelInput, ListenableFuture input, k_2 completer, Executor executor) {
        input.addListener(() -> {
            try {
                completer.b(Futures.getDone(input));
            } catch (ExecutionException e) {
                completer.d(e.getCause());
            } catch (CancellationException e) {
                completer.c();
            } catch (RuntimeException e) {
                completer.d(e);
            }
        }, executor);
        if (cancelInput) {
            completer.a(() -> input.cancel(true), MoreExecutors.directExecutor());
        }
    }

    public static ListenableFuture chain(ListenableFuture input, AsyncFunction function, Executor executor) {
        return Futures.transformAsync(input, function, executor);
    }

    public static ListenableFuture immediateFuture(Object value) {
        return Futures.immediateFuture(value);
    }
}
