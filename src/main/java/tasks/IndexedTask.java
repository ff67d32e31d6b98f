package tasks;

import java.util.List;

import camera.callback.CallbackAdapter;

/**
 * A task run when a future completes; kind 13 drops the finished capture future (third) from the
 * list of futures that the capture callbacks' adapter (first) still waits for.
 */
public final class IndexedTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public IndexedTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((List) ((CallbackAdapter) first).getTarget()).remove(third);
    }
}
