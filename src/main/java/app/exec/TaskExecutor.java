package app.exec;

public class TaskExecutor {

    public void execute(app.futures.IndexedRunnable a0) {
    }
}
