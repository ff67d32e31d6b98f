package app.util;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;
import com.velbevik.ar.BaseAugmentedActivity;

import java.util.concurrent.Executors;

import app.tasks.TaggedDispatcher;

/**
 * The camera runtime of an AR screen (CameraX under its short name). Made with the screen, it starts
 * its set-up on its own camera thread (TaggedDispatcher kind 5); initializeFuture completes when that
 * is done. f is the configuration it runs with.
 */
public final class t_2 extends camera.CameraRuntime {
    public h4.c_2 f;

    @SuppressWarnings("unchecked")
    public t_2(Context context) {
        super(Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "camera");
            thread.setDaemon(true);
            return thread;
        }));
        h4.c_2 config = new h4.c_2();
        // One camera at a time: the mode is not the concurrent one (2).
        config.c = new a0.a_2(0);
        f = config;
        initializeFuture = (ListenableFuture) CallbackToFutureAdapter.getFuture(new TaggedDispatcher(this, (BaseAugmentedActivity) context, 5));
    }
}
