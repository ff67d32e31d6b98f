package executor;

import java.util.concurrent.Executor;

/**
 * An executor that runs each task at once on the calling thread.
 */
public class CallbackExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
