/*
 * Runs on its own thread at the given priority and blocks on the manager's queue between
 * references. An interrupt sets the interrupt flag again and ends the loop, and that is the only
 * way the loop stops.
 */
package resources;

import app.cache.WeakResource;
import app.dispatch.CacheManager;

import java.lang.ref.ReferenceQueue;

/**
 * Background loop of CacheManager kind 18: takes each released reference from the manager's
 * queue and hands it to onResourceReleased.
 */
public final class ReferenceCleaner implements Runnable {
    public final CacheManager manager;
    public final int priority;

    public ReferenceCleaner(CacheManager manager, int priority) {
        this.manager = manager;
        this.priority = priority;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(priority);
        // The manager's cache field must hold the ReferenceQueue; any other object fails this cast
        // at once.
        ReferenceQueue<?> queue = (ReferenceQueue<?>) manager.cache;
        while (true) {
            try {
                Object ref = queue.remove();
                manager.onResourceReleased((WeakResource) ref);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
