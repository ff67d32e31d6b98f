/*
 * Reacts to finished work by queuing a follow-up on an executor. Each onExecuted call posts a
 * mode-0 ActionRunnable, which cancels the finished spec in every scheduler and then dispatches
 * eligible work again.
 */
package app.work;

import app.dispatch.WorkGenerationalId;
import app.tasks.Configuration2;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

public final class SchedulingExecutionListener implements ExecutionListener {
    public final Configuration2 configuration;
    public final Executor executor;
    public final WorkDatabase database;
    public final List schedulers;

    public SchedulingExecutionListener(Executor executor, List list, Configuration2 configuration2, WorkDatabase workDatabase) {
        this.executor = executor;
        this.schedulers = list;
        this.configuration = configuration2;
        this.database = workDatabase;
    }

    @Override // app.work.ExecutionListener
    public final void onExecuted(WorkGenerationalId workGenerationalId, boolean rescheduleNeeded) {
        // The database and scheduler work runs on the executor, not on the thread that reported
        // completion.
        this.executor.execute(new ActionRunnable(this.schedulers, workGenerationalId, this.configuration, this.database, 0));
    }
}
