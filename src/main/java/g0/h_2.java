package g0;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import app.futures.ResultHandler;

/**
 * Steps of future chains (Futures under its short name): f runs an asynchronous step on the
 * value of a future once it is done, on the given executor.
 */
public final class h_2 {
    private h_2() {
    }

    public static b_2 f(ListenableFuture input, ResultHandler function, Executor executor) {
        return new b_2(Futures.transformAsync(input, function::apply, executor));
    }
}
