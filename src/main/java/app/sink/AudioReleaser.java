package app.sink;

import java.util.concurrent.ExecutorService;

/**
 * Releases audio tracks off the playback thread; the executor lives while releases are pending.
 */
public final class AudioReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioReleaser() {
    }
}
