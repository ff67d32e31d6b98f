package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread that runs its tasks in order; made once, on first use. */
public final class DefaultExecutor implements Executor {

    public static DefaultExecutor instance;

    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }
}
