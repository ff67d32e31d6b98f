package app.tasks;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registered on a completer as its cancel listener: sets the flag, so the task that shares it
 * skips its work once the future is cancelled.
 */
public final class FlagRunnable implements Runnable {
    public final AtomicBoolean flag;
    public final int kind;

    public FlagRunnable(AtomicBoolean flag, int kind) {
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        flag.set(true);
    }
}
