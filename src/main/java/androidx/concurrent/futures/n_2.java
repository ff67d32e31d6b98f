package androidx.concurrent.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The future of a callback under its short name: a makes it from a resolver, and every call hands
 * on to the served future b.
 */
public final class n_2<V> implements ListenableFuture<V> {
    public final ListenableFuture<V> b;

    public n_2(ListenableFuture<V> future) {
        this.b = future;
    }

    public static n_2<Object> a(l_2 resolver) {
        return new n_2<Object>(CallbackToFutureAdapter.getFuture(resolver));
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        b.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return b.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return b.isCancelled();
    }

    @Override
    public boolean isDone() {
        return b.isDone();
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return b.get();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return b.get(timeout, unit);
    }
}
