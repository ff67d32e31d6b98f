package scheduling;

import android.os.Handler;
import android.os.Looper;

/** A task run on the main thread every minute until it is cancelled. */
public class DownloadResult {
    private static final long PERIOD_MILLIS = 60_000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running) {
                task.run();
                handler.postDelayed(this, PERIOD_MILLIS);
            }
        }
    };

    public DownloadResult(Runnable task) {
        this.task = task;
    }

    /** Runs the task now and then every minute. */
    public void start() {
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    /** Starts the timer over: runs the task now and then every minute. */
    public void restart() {
        cancel();
        start();
    }

    /** Stops the timer; true when it was running. */
    public boolean cancel() {
        boolean wasRunning = running;
        running = false;
        handler.removeCallbacks(tick);
        return wasRunning;
    }
}
