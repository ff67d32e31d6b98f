/*
 * Executor whose mode, fixed at construction, decides what happens to each task: mode 0 runs it on
 * the caller's thread, mode 1 drops it, and any other mode hands it to a shared thread pool.
 */
package app.measurement;

import java.util.concurrent.Executor;

import threading.MainThreadTaskExecutor;

public final class SwitchableExecutor implements Executor {
    public final int mode;

    public SwitchableExecutor(int mode) {
        this.mode = mode;
    }

    private final void dispatch(Runnable runnable) {
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                return;
            case 1:
                // Mode 1 drops the runnable.
                return;
            // Covers every mode other than 0 and 1, negatives included.
            default:
                MainThreadTaskExecutor.getInstance().defaultExecutor.threadPool.execute(runnable);
                return;
        }
    }
}
