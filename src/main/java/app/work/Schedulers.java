package app.work;

import android.os.Build;

import androidx.work.impl.WorkDatabase;

import app.dispatch.WorkSpec;
import app.dispatch.WorkSpecDao;
import app.tasks.Configuration2;
import app.tasks.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Schedulers {
    public static final int FLAG_NONE = 0;
    private static final String TAG = "Schedulers";

    static {
        Logger2.tag(TAG);
    }

    /**
     * A null or empty list returns before the database is touched. Reading and marking happen
     * between c() and k(), and schedulers are called only after k().
     */
    public static void dispatchToSchedulers(Configuration2 configuration2, WorkDatabase workDatabase, List list) {
        ArrayList eligibleWork;
        ArrayList allEligibleWork;
        if (list == null || list.size() == 0) {
            return;
        }
        WorkSpecDao workSpecDao = workDatabase.v();
        workDatabase.c();
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            ArrayList contentUriWork = workSpecDao.getContentUriWork();
            // Content-URI work is marked and then appended to the limited batch, so it is
            // dispatched even beyond schedulerLimit.
            markScheduled(workSpecDao, configuration2.clock, contentUriWork);
            eligibleWork = workSpecDao.getEligibleWork(configuration2.schedulerLimit);
            markScheduled(workSpecDao, configuration2.clock, eligibleWork);
            eligibleWork.addAll(contentUriWork);
            allEligibleWork = workSpecDao.getAllEligibleWork();
            workDatabase.q();
        } finally {
            workDatabase.k();
        }
        if (eligibleWork.size() > 0) {
            // The same array goes to every scheduler whose canSchedule() is true. None are called
            // when the batch is empty.
            WorkSpec[] workSpecArr = (WorkSpec[]) eligibleWork.toArray(new WorkSpec[eligibleWork.size()]);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Scheduler scheduler = (Scheduler) it.next();
                if (scheduler.canSchedule()) {
                    scheduler.schedule(workSpecArr);
                }
            }
        }
        // Schedulers whose canSchedule() is false receive all eligible work.
        if (allEligibleWork.size() <= 0) {
            return;
        }
        WorkSpec[] workSpecArr2 = (WorkSpec[]) allEligibleWork.toArray(new WorkSpec[allEligibleWork.size()]);
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            Scheduler scheduler2 = (Scheduler) it2.next();
            if (!scheduler2.canSchedule()) {
                scheduler2.schedule(workSpecArr2);
            }
        }
    }

    /**
     * Every spec in the list gets the same timestamp, read once. An empty list reads no time.
     */
    public static void markScheduled(WorkSpecDao workSpecDao, Logger2 logger2, ArrayList arrayList) {
        if (arrayList.size() > 0) {
            logger2.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                workSpecDao.setScheduleRequestedAt(currentTimeMillis, ((WorkSpec) it.next()).id);
            }
        }
    }
}
