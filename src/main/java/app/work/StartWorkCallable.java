/*
 * Two checks made around starting a worker, chosen by a fixed mode. Mode 0 returns true when the
 * work should not start now and false when it may. Any other mode tries to claim enqueued work by
 * moving it to RUNNING and returns whether it did so.
 */
package app.work;

import app.tasks.Logger2;

import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import java.util.concurrent.Callable;

public final class StartWorkCallable implements Callable {
    public final int mode;
    public final WorkerWrapper worker;

    public StartWorkCallable(WorkerWrapper workerWrapper, int mode) {
        this.mode = mode;
        this.worker = workerWrapper;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        boolean result;
        switch (this.mode) {
            case 0:
                WorkerWrapper workerWrapper = this.worker;
                WorkSpec workSpec = workerWrapper.workSpec;
                if (workSpec.state != WorkInfo.State.ENQUEUED) {
                    int tag = GeofenceQuery.tag;
                    Logger2.get().getClass();
                    return Boolean.TRUE;
                }
                // Past the first check the state is ENQUEUED, so this branch covers periodic work
                // and work retried at least once; one-off work on its first attempt returns false
                // at once.
                if (workSpec.isPeriodic() || workSpec.state == WorkInfo.State.ENQUEUED && workSpec.runAttemptCount > 0) {
                    workerWrapper.clock.getClass();
                    // Returns true while the next run time is still ahead, so work due in five
                    // minutes is held back; work already due returns false.
                    if (System.currentTimeMillis() < workSpec.calculateNextRunTime()) {
                        Logger2 logger = Logger2.get();
                        int tag = GeofenceQuery.tag;
                        logger.getClass();
                        return Boolean.TRUE;
                    }
                    result = false;
                } else {
                    result = false;
                }
                return result;
            default:
                // The state is read and then written through the DAO, and the attempt count rises
                // only on the path that sets RUNNING.
                WorkSpecDao workSpecDao = this.worker.workSpecDao;
                String workSpecId = this.worker.workSpecId;
                // Only enqueued work is moved to RUNNING here.
                if (workSpecDao.getState(workSpecId) == WorkInfo.State.ENQUEUED) {
                    workSpecDao.setState(WorkInfo.State.RUNNING, workSpecId);
                    result = true;
                    workSpecDao.incrementWorkSpecRunAttemptCount(workSpecId);
                    // The stop reason is written after the run-attempt update, and only on the path
                    // that moved the work to RUNNING.
                    workSpecDao.setStopReason(workSpecId, -256);
                } else {
                    result = false;
                }
                return result;
        }
    }
}
