package org.apache.commons.lang3.concurrent;

/**
 * Reaches the members of commons-lang3's concurrent classes that only their own package sees, for
 * the app's code that works on them (LayerPositionKey, poi.sync.DispatchRunnable). It hands on to
 * the served classes.
 */
public final class ConcurrentAccess {

    private ConcurrentAccess() {
    }

    /** The number of tasks the initializer runs (1, or more for a multi initializer). */
    public static int getTaskCount(BackgroundInitializer<?> initializer) {
        return initializer.getTaskCount();
    }

    /** Ends the semaphore's current period, so counting of acquires starts again. */
    public static void endOfPeriod(TimedSemaphore semaphore) {
        semaphore.endOfPeriod();
    }
}
