package futures;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.g0_2;

import java.util.concurrent.Executor;
import java.util.function.Function;

/**
 * Chains of futures: transform maps the value of a future once it is done, wrap gives a future
 * under the listenable type callers hold.
 */
public final class FutureChains {
    private FutureChains() {
    }

    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input,
                                                       Function<? super I, ? extends O> function,
                                                       Executor executor) {
        return Futures.transform(input, function::apply, executor);
    }

    public static <V> g0_2<V> wrap(ListenableFuture<V> future) {
        if (future instanceof g0_2) {
            return (g0_2<V>) future;
        }
        return new Wrapped<>(future);
    }

    static final class Wrapped<V> extends ForwardingListenableFuture.SimpleForwardingListenableFuture<V>
            implements g0_2<V> {
        Wrapped(ListenableFuture<V> delegate) {
            super(delegate);
        }
    }
}
