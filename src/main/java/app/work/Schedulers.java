/*
 * Pulls eligible work from the database, stamps it as scheduled and hands it to the given
 * schedulers. dispatchToSchedulers does the reads and the stamping, using markScheduled, inside
 * one transaction. It then splits delivery by each scheduler's hasLimitedSchedulingSlots(): the
 * limited ones get the capped, stamped batch, and the rest get the wider all-eligible list.
 */
package app.work;

import android.os.Build;

import androidx.work.Clock;
import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import app.tasks.Logger2;

import java.util.Iterator;
import java.util.List;

public abstract class Schedulers {
    public static final int FLAG_NONE = 0;
    private static final String TAG = "Schedulers";

    static {
        // Registers the class tag with Logger2 once, when the class is loaded.
        Logger2.tag(TAG);
    }

    /**
     * A null or empty list returns before the database is touched. Reading and marking happen
     * between beginTransaction() and endTransaction(), and schedulers are called only after endTransaction().
     */
    public static void dispatchToSchedulers(Configuration configuration2, WorkDatabase workDatabase, List list) {
        List<WorkSpec> eligibleWork;
        List<WorkSpec> allEligibleWork;
        if (list == null || list.size() == 0) {
            return;
        }
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        workDatabase.beginTransaction();
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // Work with content-URI triggers is read and stamped first, then appended to the batch
            // capped by getMaxSchedulerLimit(), so limited schedulers receive it on top of that
            // cap.
            List<WorkSpec> contentUriWork = workSpecDao.getEligibleWorkForSchedulingWithContentUris();
            markScheduled(workSpecDao, configuration2.getClock(), contentUriWork);
            eligibleWork = workSpecDao.getEligibleWorkForScheduling(configuration2.getMaxSchedulerLimit());
            markScheduled(workSpecDao, configuration2.getClock(), eligibleWork);
            // addAll modifies the list the DAO returned, so that list has to be modifiable.
            eligibleWork.addAll(contentUriWork);
            // The all-eligible list is capped by MAX_GREEDY_SCHEDULER_LIMIT and is not stamped
            // here.
            allEligibleWork = workSpecDao.getAllEligibleWorkSpecsForScheduling(Scheduler.MAX_GREEDY_SCHEDULER_LIMIT);
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        if (eligibleWork.size() > 0) {
            // The same array goes to every scheduler whose hasLimitedSchedulingSlots() is true. None are called
            // when the batch is empty.
            WorkSpec[] workSpecArr = (WorkSpec[]) eligibleWork.toArray(new WorkSpec[eligibleWork.size()]);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Scheduler scheduler = (Scheduler) it.next();
                if (scheduler.hasLimitedSchedulingSlots()) {
                    scheduler.schedule(workSpecArr);
                }
            }
        }
        // Schedulers whose hasLimitedSchedulingSlots() is false receive all eligible work.
        if (allEligibleWork.size() <= 0) {
            return;
        }
        WorkSpec[] workSpecArr2 = (WorkSpec[]) allEligibleWork.toArray(new WorkSpec[allEligibleWork.size()]);
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            Scheduler scheduler2 = (Scheduler) it2.next();
            if (!scheduler2.hasLimitedSchedulingSlots()) {
                scheduler2.schedule(workSpecArr2);
            }
        }
    }

    /**
     * The clock is read once, so every spec in the list gets the same timestamp (three specs at
     * time T are all marked T); an empty list returns without reading the clock.
     */
    public static void markScheduled(WorkSpecDao workSpecDao, Clock clock, List<WorkSpec> arrayList) {
        if (arrayList.size() > 0) {
            long currentTimeMillis = clock.currentTimeMillis();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                workSpecDao.markWorkSpecScheduled(((WorkSpec) it.next()).id, currentTimeMillis);
            }
        }
    }
}
