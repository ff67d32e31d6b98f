package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.function.Function;

/**
 * Chains of futures: transform maps the value of a future once it is done.
 */
public final class FutureChains {
    private FutureChains() {
    }

    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input,
                                                       Function<? super I, ? extends O> function,
                                                       Executor executor) {
        return Futures.transform(input, function::apply, executor);
    }
}
