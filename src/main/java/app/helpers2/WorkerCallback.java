/*
 * Adapts a BaseWorker to the l_2 callback, with mode choosing what n does. Mode 0 passes the
 * worker's foreground info to completer.b. Any other mode starts a TaskRunner for the worker and
 * keeps the returned handle in the worker.
 */
package app.helpers2;

import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.l_2;

import com.velbevik.workers.BaseWorker;

import app.tasks4.TaskRunner;
import app.concurrent.AppExecutors;

public final class WorkerCallback implements l_2 {
    public final BaseWorker worker;
    public final int mode;

    public WorkerCallback(BaseWorker worker, int mode) {
        this.mode = mode;
        this.worker = worker;
    }

    @Override
    public final Object n(k_2 completer) {
        switch(mode) {
            case 0: {
                //@formatter:off
                completer.b(worker.createForegroundInfo(worker.getNotificationId(),
                    worker.getNotificationText()));
                //@formatter:on
                return worker.getClass().getSimpleName();
            }
            // Every mode other than 0, not just one particular value, ends up here.
            default: {
                // The value returned by runRead is stored on the worker as pendingFuture.
                worker.pendingFuture = AppExecutors.runRead(new TaskRunner(worker, completer.a, 21));
                return "startWork: " + worker.getClass().getSimpleName();
            }
        }
    }
}
