package work;

import java.util.concurrent.Executor;

/** An owner of NotificationReceiver's mode 2: the broadcasts it is sent are handled on its executor. */
public class TaskRunner {
    public final Executor executor;

    public TaskRunner(Executor executor) {
        this.executor = executor;
    }
}
