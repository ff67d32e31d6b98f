/*
 * Declares cancelling work by spec id, a readiness check and batch scheduling.
 */
package app.work;

import app.dispatch.WorkSpec;

public interface Scheduler {
    void cancel(String workSpecId);

    boolean canSchedule();

    void schedule(WorkSpec... workSpecs);
}
