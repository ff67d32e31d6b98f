package executors;

import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

import concurrent.HandlerExecutor;
import concurrent.MainExecutorHolder;

/** The executors that futures hand their callbacks to. */
public class ExecutorSource {

    /** Runs each task at once on the calling thread. */
    public static Executor direct() {
        return MoreExecutors.directExecutor();
    }

    /** Runs each task on the main thread. */
    public static Executor mainThread() {
        if (MainExecutorHolder.instance == null) {
            MainExecutorHolder.instance = new HandlerExecutor(new Handler(Looper.getMainLooper()));
        }
        return MainExecutorHolder.instance;
    }
}
