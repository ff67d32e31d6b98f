package tasks;

import app.concurrent.AppExecutors;
import app.guide.store.GuideDataStore;
import app.ui.BaseTask;

import bolts.Continuation;
import bolts.Task;

/**
 * Runs the tasks of a screen in the background; as a step of the guide download chain, writes out
 * the records the store holds back and hands the previous task on unchanged.
 */
public class TaskRunner implements Continuation<Object, Task<Object>> {
    public final GuideDataStore database;

    public TaskRunner(GuideDataStore database) {
        this.database = database;
    }

    public static void post(BaseTask task) {
        AppExecutors.post(task);
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        this.database.flushPending();
        return task;
    }
}
