package app.output;

import java.util.concurrent.Executor;

import app.glprocessing.GlRenderer;
import app.tasks.TaskRunnable;

/**
 * A GL stream processor's state: its renderer (delegate), the GL executor its work runs on, and
 * whether it is still enabled (not released).
 */
public class Dispatcher2 {
    public GlRenderer delegate = new GlRenderer();
    public boolean enabled = true;
    public Executor executor;

    /** Runs task on the GL executor while the processor is enabled, and fallback once released. */
    public void executeSafely(Runnable task, Runnable fallback) {
        executor.execute(new TaskRunnable(this, task, fallback, 27));
    }
}
