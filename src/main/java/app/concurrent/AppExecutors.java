/*
 * Holds one lazily created set of executors and main-looper handlers and routes BaseTask work
 * through them. Every run method gets the shared instance from getInstance, picks an executor and
 * a handler, and calls dispatch. dispatch calls the task's onPreExecute on the calling thread,
 * then hands the executor a runnable built from the task, executor, flag and handler. Methods that
 * return a Future use submit, so the caller can later pass that Future to cancel or to a
 * cancelAndRun method; the others use execute and return nothing. The alias fields and methods
 * lead to the same objects and calls.
 */
package app.concurrent;

import app.ui.BaseTask;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.crashlytics.internal.common.i;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Shared executors and handlers for running {@link BaseTask}s.
 */
public final class AppExecutors {

    /**
     * Set by getInstance on its first call while it is still null. All static run methods go
     * through getInstance, so they share this one set of threads.
     */
    public static AppExecutors instance;

    public final Handler mainHandler;
    /**
     * A second handler on the same main looper as mainHandler. runDual posts its results here, so
     * they still run on the main thread.
     */
    public final Handler uiHandler;

    public final ExecutorService backgroundExecutor;
    /**
     * Three threads, so tasks here can run at the same time and finish in any order. The
     * single-thread executors instead run one task at a time, in the order they were queued.
     */
    public final ExecutorService parallelExecutor;
    public final ExecutorService diskExecutor;
    public final ExecutorService networkExecutor;
    public final ExecutorService cacheExecutor;
    public final ExecutorService writeExecutor;
    public final ExecutorService readExecutor;

    // when it's ok to run two task
    public final ExecutorService dualExecutor;
    /**
     * Only runSingle uses this executor, so its one thread is not shared with the other runners.
     */
    public final ExecutorService spareExecutor;

    // the same executors and handler under the names some screens use
    public final ExecutorService workExecutor;
    public final ExecutorService ioExecutor;
    public final ExecutorService databaseExecutor;
    public final ExecutorService foregroundExecutor;
    public final Handler mainExecutor;
    public final Handler resultExecutor;
    public final Handler callbackExecutor;
    public final Handler mainThreadExecutor;
    public final Handler handler;

    public AppExecutors() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.backgroundExecutor = Executors.newSingleThreadExecutor();
        this.parallelExecutor = Executors.newFixedThreadPool(3);
        this.diskExecutor = Executors.newSingleThreadExecutor();
        this.networkExecutor = Executors.newSingleThreadExecutor();
        this.cacheExecutor = Executors.newSingleThreadExecutor();
        this.writeExecutor = Executors.newSingleThreadExecutor();
        this.readExecutor = Executors.newSingleThreadExecutor();
        this.dualExecutor = Executors.newFixedThreadPool(2);
        this.spareExecutor = Executors.newSingleThreadExecutor();
        // The aliases share the instance; they are not copies. A task sent to workExecutor queues
        // behind tasks sent to backgroundExecutor, and databaseExecutor is the same thread that
        // runSerial and runRead use.
        this.workExecutor = backgroundExecutor;
        this.ioExecutor = diskExecutor;
        this.databaseExecutor = writeExecutor;
        this.foregroundExecutor = parallelExecutor;
        // The assignment chains right to left, so all five names end up referring to the single
        // mainHandler object.
        this.mainExecutor = this.resultExecutor = this.callbackExecutor = this.mainThreadExecutor = this.handler = mainHandler;
    }

    /**
     * Runs background task, result posted to mainHandler
     *
     * @param task with callback
     */
    public static void runBackground(BaseTask task) {

        AppExecutors instance = getInstance();
        dispatch(false, false, instance.backgroundExecutor, instance.mainHandler, task);
    }

    /**
     * Runs disk-based task, result posted to mainHandler
     *
     * @param task with callback
     */
    public static void runDisk(BaseTask task) {

        final AppExecutors instance = getInstance();
        // The only fixed runner here that passes true for isMainThread. The flag is handed
        // unchanged to the runnable built in dispatch.
        dispatch(false, true, instance.diskExecutor, instance.mainHandler, task);
    }

    /**
     * Runs task on the two-thread pool, result posted to uiHandler
     *
     * @param task with callback
     */
    public static void runDual(BaseTask task) {

        AppExecutors instance = getInstance();
        dispatch(false, false, instance.dualExecutor, instance.uiHandler, task);
    }

    /**
     * Runs task on the network executor, result posted to mainHandler
     *
     * @param task with callback
     */
    public static void runNetwork(BaseTask task) {

        AppExecutors instance = getInstance();
        dispatch(false, false, instance.networkExecutor, instance.mainHandler, task);
    }

    /**
     * Creates the instance on the first call, while the field is null, and returns that same one
     * on every later call.
     */
    public static AppExecutors getInstance() {

        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    /**
     * Dispatches the task to the executor; returns its future only when useFuture is set.
     */
    public static Future dispatch(boolean useFuture, boolean isMainThread, ExecutorService executor, Handler handler, BaseTask task) {
        // failures of the preparation step are ignored
        try {
            // Runs on the caller's thread before the task is queued, so onPreExecute has finished
            // before the task can start. An exception from it is swallowed and the task is queued
            // anyway.
            task.onPreExecute();
        } catch (Exception e) {
        }
        Runnable runnable = new i(task, executor, isMainThread, handler, 2);
        if (useFuture) {
            // With submit, an exception thrown by the runnable is kept in the returned Future.
            // With execute, below, it propagates on the worker thread instead.
            return executor.submit(runnable);
        }
        executor.execute(runnable);
        return null;
    }

    /**
     * Cancels the future, if any, interrupting it when running.
     */
    public static void cancel(Future future) {

        if (future == null) {
            return;
        }
        // Passing true interrupts the worker if the task is already running. A task still waiting
        // in the queue will not start, and a finished task is unaffected.
        future.cancel(true);
    }

    // avoid loading old data when new one available/canceled
    public static Future cancelAndRunCache(BaseTask task, Future future) {
        // Cancelling first means the old task is skipped if it is still queued on the single
        // cacheExecutor thread. If it is running and ignores the interrupt, the new task waits
        // until it returns, because the pool has only one thread. The returned Future is what the
        // caller passes back on the next call.
        cancel(future);
        AppExecutors ex = getInstance();
        return dispatch(true, false, ex.cacheExecutor, ex.mainHandler, task);
    }

    /**
     * The same replace-then-run pattern, on networkExecutor. runNetwork and schedule also use that
     * executor, so the new task can wait behind tasks they queued.
     */
    public static Future cancelAndRunNetwork(BaseTask task, Future future) {
        cancel(future);
        AppExecutors ex = getInstance();
        return dispatch(true, false, ex.networkExecutor, ex.mainHandler, task);
    }

    // runs on a single-threaded executor and returns the task's future
    public static Future runRead(BaseTask task) {
        final AppExecutors ex = getInstance();
        // Goes to writeExecutor, the same single thread as runSerial and databaseExecutor, so
        // reads and writes dispatched this way run one after another in queue order.
        return dispatch(true, false, ex.writeExecutor, ex.mainHandler, task);
    }

    /** The handler that a task's result is posted to: the given one, else the main one. */
    private static Handler handlerOf(Object target) {
        // Any target that is not a Handler, including null, falls back to mainHandler. For
        // example, passing an Activity still posts the result on the main looper.
        return target instanceof Handler ? (Handler) target : getInstance().mainHandler;
    }

    // ---- the same runs under the names the screens call them by ----

    public static void execute(BaseTask task) {
        // Each of the six one-argument names from execute to executeBackground ends here, in
        // runBackground.
        runBackground(task);
    }

    public static void run(BaseTask task) {
        runBackground(task);
    }

    public static void post(BaseTask task) {
        runBackground(task);
    }

    public static void backgroundRun(BaseTask task) {
        runBackground(task);
    }

    public static void runInBackground(BaseTask task) {
        runBackground(task);
    }

    public static void executeBackground(BaseTask task) {
        runBackground(task);
    }

    public static void runOnDisk(BaseTask task) {
        runDisk(task);
    }

    public static void executeDual(BaseTask task) {
        runDual(task);
    }

    public static void schedule(BaseTask task) {
        runNetwork(task);
    }

    /** Runs the task on the three-thread pool. */
    public static void runAsync(BaseTask task) {
        AppExecutors ex = getInstance();
        dispatch(false, false, ex.parallelExecutor, ex.mainHandler, task);
    }

    public static void runSingle(BaseTask task) {
        AppExecutors ex = getInstance();
        dispatch(false, false, ex.spareExecutor, ex.mainHandler, task);
    }

    public static void runLoad(BaseTask task) {
        AppExecutors ex = getInstance();
        dispatch(false, false, ex.readExecutor, ex.mainHandler, task);
    }

    public static void runSerial(BaseTask task) {
        AppExecutors ex = getInstance();
        dispatch(false, false, ex.writeExecutor, ex.mainHandler, task);
    }

    public static Future submit(BaseTask task) {
        AppExecutors ex = getInstance();
        // Same executor as runBackground, but through submit, so the returned Future can be
        // cancelled.
        return dispatch(true, false, ex.backgroundExecutor, ex.mainHandler, task);
    }

    public static Future execute(BaseTask task, Future future) {
        // These four two-argument methods all go to cancelAndRunCache. They therefore replace work
        // on cacheExecutor, not on backgroundExecutor as the one-argument execute does.
        return cancelAndRunCache(task, future);
    }

    public static Future cancelAndRun(BaseTask task, Future future) {
        return cancelAndRunCache(task, future);
    }

    public static Future restart(BaseTask task, Future future) {
        return cancelAndRunCache(task, future);
    }

    public static Future submitReplacing(BaseTask task, Future future) {
        return cancelAndRunCache(task, future);
    }

    public static Future execute(boolean useFuture, boolean isMainThread, ExecutorService executor, Object resultTarget, BaseTask task) {
        // The six five-argument methods from here on behave the same: each only maps resultTarget
        // through handlerOf and then calls dispatch.
        return dispatch(useFuture, isMainThread, executor, handlerOf(resultTarget), task);
    }

    public static Future submit(boolean useFuture, boolean isMainThread, ExecutorService executor, Object resultTarget, BaseTask task) {
        return dispatch(useFuture, isMainThread, executor, handlerOf(resultTarget), task);
    }

    public static Future dispatchOnExecutor(boolean useFuture, boolean isMainThread, ExecutorService executor, Object resultTarget, BaseTask task) {
        return dispatch(useFuture, isMainThread, executor, handlerOf(resultTarget), task);
    }

    public static Future runTask(boolean useFuture, boolean isMainThread, ExecutorService executor, Object resultTarget, BaseTask task) {
        return dispatch(useFuture, isMainThread, executor, handlerOf(resultTarget), task);
    }

    public static Future launch(boolean useFuture, boolean isMainThread, ExecutorService executor, Object resultTarget, BaseTask task) {
        return dispatch(useFuture, isMainThread, executor, handlerOf(resultTarget), task);
    }

    public static Future runInBackgroundAndRunOnMainThread(boolean useFuture, boolean isMainThread, ExecutorService executor, Object resultTarget, BaseTask task) {
        return dispatch(useFuture, isMainThread, executor, handlerOf(resultTarget), task);
    }

    /** Runs the runnable on the main thread. */
    public static void runOnUi(Runnable runnable) {
        // post queues the runnable even when called from the main thread, so it runs after the
        // current message rather than immediately.
        getInstance().mainHandler.post(runnable);
    }
}
