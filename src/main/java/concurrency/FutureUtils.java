package concurrency;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.l_2;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import app.tasks.Processor2;

/** Helpers for the futures of background work. */
public class FutureUtils {

    /**
     * The future of the resolver's completer. A worker's result reaches WorkManager as the
     * ListenableWorker.Result it stands for.
     */
    public static ListenableFuture toFuture(l_2 resolver) {
        return Futures.transform(CallbackToFutureAdapter.getFuture(resolver),
                value -> value instanceof Processor2 ? ((Processor2) value).toResult() : value,
                MoreExecutors.directExecutor());
    }
}
