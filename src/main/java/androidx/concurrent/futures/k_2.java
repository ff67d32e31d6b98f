package androidx.concurrent.futures;

import java.util.concurrent.Executor;

/**
 * The completer of a callback future under its short name, handing on to the served
 * CallbackToFutureAdapter.Completer: a adds a cancellation listener, b sets the value (a
 * worker's Processor2 as its Result),
 * c cancels and d fails the future.
 */
public final class k_2 {
    public final CallbackToFutureAdapter.Completer<Object> a;

    public k_2(CallbackToFutureAdapter.Completer<Object> completer) {
        this.a = completer;
    }

    public final void a(Runnable listener, Executor executor) {
        a.addCancellationListener(listener, executor);
    }

    public final boolean b(Object value) {
        // A worker's Processor2 goes to WorkManager as the Result it stands for.
        return a.set(value instanceof app.tasks.Processor2 ? ((app.tasks.Processor2) value).toResult() : value);
    }

    public final boolean c() {
        return a.setCancelled();
    }

    public final boolean d(Throwable t) {
        return a.setException(t);
    }
}
