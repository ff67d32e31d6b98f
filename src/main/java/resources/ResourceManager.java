/*
 * runPending drains the queue oldest first. It holds the lock only while polling, so each task
 * runs outside it, and it stops as soon as the queue is empty.
 */
package resources;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs queued resource tasks one after another on its executor.
 */
public class ResourceManager {
    public final Executor executor;
    public final ArrayDeque<ResourceTask> queue = new ArrayDeque<>();

    public ResourceManager(Executor executor) {
        this.executor = executor;
    }

    public void runPending() {
        ResourceTask task;
        while ((task = next()) != null) {
            task.execute();
        }
    }

    /**
     * poll returns null on an empty queue, and that null ends the loop.
     */
    private synchronized ResourceTask next() {
        return queue.poll();
    }
}
