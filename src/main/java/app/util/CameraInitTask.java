package app.util;

import androidx.concurrent.futures.k_2;

import com.velbevik.ar.BaseAugmentedActivity;

import java.util.concurrent.Executor;

/**
 * Sets up the camera runtime for an activity on the camera executor, then completes the
 * completer. No camera library is served here, so there is no more to set up: the completer is
 * told the set-up is done.
 */
public class CameraInitTask implements Runnable {
    public final CameraRuntime runtime;
    public final BaseAugmentedActivity activity;
    public final Executor executor;
    public final int attempts;
    public final k_2 completer;
    public final long startedAt;

    public CameraInitTask(CameraRuntime runtime, BaseAugmentedActivity activity, Executor executor, int attempts,
                          k_2 completer, long startedAt) {
        this.runtime = runtime;
        this.activity = activity;
        this.executor = executor;
        this.attempts = attempts;
        this.completer = completer;
        this.startedAt = startedAt;
    }

    @Override
    public void run() {
        completer.b(null);
    }
}
