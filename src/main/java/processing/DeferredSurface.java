package processing;

import android.view.Surface;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/** A surface that is given later; its future completes when it is provided. */
public class DeferredSurface {
    private CallbackToFutureAdapter.Completer<Surface> completer;
    private final ListenableFuture<Surface> future = CallbackToFutureAdapter.getFuture(c -> {
        completer = c;
        return "DeferredSurface";
    });

    public ListenableFuture<Surface> surfaceFuture() {
        return future;
    }

    public void provide(Surface surface) {
        completer.set(surface);
    }
}
