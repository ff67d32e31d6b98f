package app.util;

import android.util.Size;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.k_2;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A camera's request for a surface to draw its preview on, at resolution b. Its surface future
 * fails once c() says no surface will come; i completes the request's session.
 */
public class a1_2 {
    public final Size b;
    public k_2 i;
    private k_2 surfaceCompleter;
    public final ListenableFuture<Object> surface = CallbackToFutureAdapter.getFuture(c -> {
        surfaceCompleter = new k_2(c);
        return "SurfaceRequest surface";
    });
    public final ListenableFuture<Object> session = CallbackToFutureAdapter.getFuture(c -> {
        i = new k_2(c);
        return "SurfaceRequest session";
    });

    public a1_2(Size resolution) {
        this.b = resolution;
    }

    /** Releases the request: no surface will be provided for it. */
    public void c() {
        surfaceCompleter.d(new IllegalStateException("No surface will be provided for this request."));
    }
}
