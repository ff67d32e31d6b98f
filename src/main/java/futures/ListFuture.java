/*
 * Combines a list of listenable futures into one future of their values, presenting it by
 * forwarding every ListenableFuture method to an inner future built with CallbackToFutureAdapter.
 * The constructor sizes a slot list and a countdown to the input count, keeps the adapter's
 * completer, and registers a listener on each input on the given executor, passing the input's
 * index so its value can land in the matching slot. Once the result is done the slot list is
 * dropped, and a cancelled result cancels every input without interrupting it.
 */
package futures;

import androidx.activity.g_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.l_2;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The future of a list of futures: it holds their values in their order once all have reported
 * (values), counting those still to report (remaining). When allMustSucceed is set, the first
 * failure or cancellation fails it; otherwise a failed future leaves its slot empty.
 */
public final class ListFuture implements ListenableFuture<Object> {
    public final boolean allMustSucceed;
    public final AtomicInteger remaining;
    public ArrayList values;
    public k_2 completer;
    public final List futures;
    public final ListenableFuture<Object> result;

    public ListFuture(List futures, boolean allMustSucceed, Executor executor) {
        this.futures = futures;
        this.allMustSucceed = allMustSucceed;
        this.remaining = new AtomicInteger(futures.size());
        // Filled with nulls so a slot can be set by index in any order of completion; set on an
        // empty list would throw.
        this.values = new ArrayList(futures.size());
        for (int index = 0; index < futures.size(); index++) {
            values.add(null);
        }
        // getFuture runs the lambda at once, so completer is set before the listener and
        // completion calls below use it; the returned string only labels the future.
        this.result = CallbackToFutureAdapter.getFuture((l_2) completer -> {
            this.completer = completer;
            return "ListFuture[" + this + "]";
        });
        result.addListener(() -> {
            values = null;
            if (result.isCancelled()) {
                for (Object future : this.futures) {
                    ((ListenableFuture) future).cancel(false);
                }
            }
        }, MoreExecutors.directExecutor());
        if (futures.isEmpty()) {
            // The copy is taken before completing, because completion runs the listener above at
            // once on the direct executor and nulls values.
            completer.b(new ArrayList(values));
            return;
        }
        for (int index = 0; index < futures.size(); index++) {
            ListenableFuture future = (ListenableFuture) futures.get(index);
            future.addListener(new g_2(this, index, future, 4), executor);
        }
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        result.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return result.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return result.isCancelled();
    }

    @Override
    public boolean isDone() {
        return result.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return result.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return result.get(timeout, unit);
    }
}
