/*
 * Replaces a stored work spec with a new definition while keeping the old spec's runtime state.
 * run() copies the new spec, carries over the state, attempt count, last enqueue time, period
 * count and schedule override from the old one, and raises the generation. It then lets the
 * schedulers adjust the spec, writes it, and swaps the tag set. Unless the work is stopped, the
 * scheduled marker is cleared and the progress is deleted.
 */
package app.work;

import app.utils.SchedulerSupport;

import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkTagDao;

import java.util.List;
import java.util.Set;

public final class ReplaceWorkTask implements Runnable {
    public final WorkDatabase database;
    public final boolean isStopped;
    public final WorkSpec newWork;
    public final WorkSpec oldWork;
    public final List schedulers;
    public final String workId;
    public final Set tags;

    public ReplaceWorkTask(WorkDatabase workDatabase, WorkSpec oldWork, WorkSpec newWork, List list, String workId, Set tags, boolean isStopped) {
        this.database = workDatabase;
        this.oldWork = oldWork;
        this.newWork = newWork;
        this.schedulers = list;
        this.workId = workId;
        this.tags = tags;
        this.isStopped = isStopped;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WorkDatabase workDatabase = this.database;
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        WorkTagDao tagDao = workDatabase.workTagDao();
        WorkSpec oldSpec = this.oldWork;
        WorkInfo.State workState = oldSpec.state;
        int runAttemptCount = oldSpec.runAttemptCount;
        long lastEnqueueTime = oldSpec.lastEnqueueTime;
        // The generation is one past the old spec's, so 3 becomes 4.
        int generation = oldSpec.getGeneration() + 1;
        int periodCount = oldSpec.getPeriodCount();
        long scheduleOverride = oldSpec.getNextScheduleTimeOverride();
        int overrideGeneration = oldSpec.getNextScheduleTimeOverrideGeneration();
        WorkSpec newSpec = this.newWork;
        // Copies the new spec, carrying over the old spec's state and counters.
        WorkSpec updatedSpec = newSpec.copy(newSpec.id, workState, newSpec.workerClassName, newSpec.inputMergerClassName,
                newSpec.input, newSpec.output, newSpec.initialDelay, newSpec.intervalDuration, newSpec.flexDuration,
                newSpec.constraints, runAttemptCount, newSpec.backoffPolicy, newSpec.backoffDelayDuration, lastEnqueueTime,
                newSpec.minimumRetentionDuration, newSpec.scheduleRequestedAt, newSpec.expedited, newSpec.outOfQuotaPolicy,
                periodCount, generation, scheduleOverride, overrideGeneration, newSpec.getStopReason(), newSpec.getTraceTag());
        // A new spec whose override generation is 1 supplies its own override time, and the
        // carried-over override generation is raised by one; for example, an old override
        // generation of 2 becomes 3.
        if (newSpec.getNextScheduleTimeOverrideGeneration() == 1) {
            updatedSpec.setNextScheduleTimeOverride(newSpec.getNextScheduleTimeOverride());
            updatedSpec.setNextScheduleTimeOverrideGeneration(updatedSpec.getNextScheduleTimeOverrideGeneration() + 1);
        }
        // The schedulers may adjust the spec before it is written; the adjusted copy, not
        // updatedSpec, is the one stored.
        WorkSpec adjustedSpec = SchedulerSupport.adjust(this.schedulers, updatedSpec);
        workDatabase.beginTransaction();
        try {
            // The spec update and the tag deletion run in separate transactions, and the tag
            // insert follows outside any explicit transaction.
            workSpecDao.updateWorkSpec(adjustedSpec);
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        String workId = this.workId;
        workDatabase.beginTransaction();
        try {
            // Old tags are deleted before the new ones are inserted, so the stored set is replaced
            // rather than merged.
            tagDao.deleteByWorkSpecId(workId);
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        tagDao.insertTags(workId, this.tags);
        // Stopped work keeps its scheduleRequestedAt and its progress. Otherwise
        // scheduleRequestedAt is reset to -1 and the progress is deleted.
        if (!this.isStopped) {
            workSpecDao.markWorkSpecScheduled(workId, -1L);
            workDatabase.workProgressDao().delete(workId);
        }
    }
}
