/*
 * Defers an upload that found no network by handing it back to the scheduler's retryScheduler with
 * the attempt count raised by one.
 */
package uploads;

import synchronization.GuardedAction;
import transport.UploadContext;

/** Schedules the next attempt of an upload that found no network. */
public final class RescheduleAction implements GuardedAction {
    public final UploadScheduler scheduler;
    public final UploadContext task;
    public final int attempt;

    public RescheduleAction(UploadScheduler scheduler, UploadContext task, int attempt) {
        this.scheduler = scheduler;
        this.task = task;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        // For attempt 2, this schedules attempt 3 with force set to false.
        scheduler.retryScheduler.schedule(task, attempt + 1, false);
        return null;
    }
}
