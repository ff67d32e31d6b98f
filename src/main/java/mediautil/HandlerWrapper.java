package mediautil;

import android.os.Handler;

/**
 * Posts tasks to one thread's handler.
 */
public class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }
}
