package concurrency;

import executor.CallbackExecutor;

/**
 * The executors that camera callbacks run on.
 */
public final class ExecutorProvider {
    private static final CallbackExecutor DEFAULT = new CallbackExecutor();

    private ExecutorProvider() {
    }

    /** Runs each callback on the thread that completes its work. */
    public static CallbackExecutor defaultExecutor() {
        return DEFAULT;
    }
}
