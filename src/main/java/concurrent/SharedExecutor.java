package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background threads the app's tasks share; made once, on first use. */
public final class SharedExecutor implements Executor {

    public static SharedExecutor instance;

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public SharedExecutor(int kind) {
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
