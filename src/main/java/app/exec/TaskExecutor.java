package app.exec;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs each task on the thread of its handler, for the listener of a font request. */
public class TaskExecutor implements Executor {
    private final Handler handler;

    public TaskExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
