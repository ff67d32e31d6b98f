package work;

import android.content.Context;

import com.velbevik.view.NotificationReceiver;

/**
 * The broadcast of NotificationReceiver's mode 2, handed to the owner's executor. Nothing in the
 * program registers a receiver of that mode, so there is no work of its own to run here.
 */
public class DelayedTask implements Runnable {
    public final NotificationReceiver receiver;
    public final Context context;
    public final int kind;

    public DelayedTask(NotificationReceiver receiver, Context context, int kind) {
        this.receiver = receiver;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
