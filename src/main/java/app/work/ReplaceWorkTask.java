package app.work;

import app.tasks.SharedStatement;
import app.tasks.WorkState;
import app.dispatch.WorkSpec;
import app.dispatch.WorkSpecDao;
import app.dispatch.WorkSpecUpdateAdapter;
import app.dispatch.WorkStatement;
import app.dispatch.TaskHolder;
import app.sqlite.SqlStatement;
import app.utils.SchedulerSupport;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import java.util.List;
import java.util.Set;

/**
 * Replaces a work spec in place. It keeps the old state and counters, raises the generation,
 * rewrites the tags and, unless stopped, resets the schedule request.
 */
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
        WorkSpecDao workSpecDao = workDatabase.v();
        TaskHolder tagHolder = workDatabase.w();
        WorkSpec oldSpec = this.oldWork;
        WorkState workState = oldSpec.state;
        int runAttemptCount = oldSpec.runAttemptCount;
        long lastEnqueueTime = oldSpec.lastEnqueueTime;
        // The generation goes up by one per replacement, so old generation 3 becomes 4.
        int generation = oldSpec.generation + 1;
        int periodCount = oldSpec.periodCount;
        long scheduleOverride = oldSpec.scheduleOverride;
        int overrideGeneration = oldSpec.overrideGeneration;
        WorkSpec newSpec = this.newWork;
        // Copies the new spec, carrying over the old spec's state and counters.
        WorkSpec updatedSpec = WorkSpec.copy(newSpec, null, workState, null, null, runAttemptCount, lastEnqueueTime, periodCount, generation, scheduleOverride, overrideGeneration, 12835837);
        // When the new spec has overrideGeneration 1, its scheduleOverride replaces the carried
        // one, and the carried override generation goes up by one (2 becomes 3).
        if (newSpec.overrideGeneration == 1) {
            updatedSpec.scheduleOverride = newSpec.scheduleOverride;
            updatedSpec.overrideGeneration++;
        }
        // Schedulers may adjust the spec first. The adjusted spec, not updatedSpec, is what gets
        // written.
        WorkSpec adjustedSpec = SchedulerSupport.adjust(this.schedulers, updatedSpec);
        WorkDatabase specDatabase = (WorkDatabase_Impl) workSpecDao.database;
        specDatabase.assertNotSuspendingTransaction();
        specDatabase.beginTransaction();
        try {
            WorkSpecUpdateAdapter updateAdapter = (WorkSpecUpdateAdapter) workSpecDao.updateAdapter;
            SqlStatement updateStatement = updateAdapter.acquire();
            try {
                updateAdapter.bind(updateStatement, adjustedSpec);
                updateStatement.executeUpdateDelete();
            } finally {
                updateAdapter.release(updateStatement);
            }
            specDatabase.setTransactionSuccessful();
        } finally {
            specDatabase.endTransaction();
        }
        WorkDatabase tagDatabase = (WorkDatabase_Impl) tagHolder.database;
        tagDatabase.assertNotSuspendingTransaction();
        // Old tags are deleted before the new set is inserted, so tags missing from the new set do
        // not survive.
        SharedStatement deleteStatement = (WorkStatement) tagHolder.deleteStatement;
        SqlStatement deleteSql = deleteStatement.acquire();
        String workId = this.workId;
        deleteSql.bindString(1, workId);
        try {
            tagDatabase.beginTransaction();
            try {
                deleteSql.executeUpdateDelete();
                tagDatabase.setTransactionSuccessful();
            } finally {
                tagDatabase.endTransaction();
            }
        } finally {
            deleteStatement.release(deleteSql);
        }
        tagHolder.insertTags(workId, this.tags);
        // Stopped work keeps its scheduleRequestedAt and its u() entry. Otherwise
        // scheduleRequestedAt is reset to -1 and the entry is deleted.
        if (!this.isStopped) {
            workSpecDao.setScheduleRequestedAt(-1L, workId);
            workDatabase.u().delete(workId);
        }
    }
}
