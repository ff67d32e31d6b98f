package resolvers;

import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.l_2;

import com.velbevik.workers.BaseWorker;

import app.concurrent.AppExecutors;
import app.tasks4.TaskRunner;

/**
 * Starts the body of a journal worker on the read executor: code 1 uploads the journal pictures
 * (TaskRunner kind 26), code 2 syncs the journal (kind 27). The task completes the future.
 */
public class WorkResolver implements l_2 {
    public final BaseWorker worker;
    public final int code;

    public WorkResolver(BaseWorker worker, int code) {
        this.worker = worker;
        this.code = code;
    }

    @Override
    public Object n(k_2 completer) {
        worker.pendingFuture = AppExecutors.runRead(new TaskRunner(worker, completer.a, code == 1 ? 26 : 27));
        return "startWork: " + worker.getClass().getSimpleName();
    }
}
