/*
 * Wraps one of several deferred actions as a Function0: the int a picks the branch in invoke() and
 * the Object b is cast to that branch's receiver, so the two must be paired when built or the cast
 * throws ClassCastException. The branches report a ComponentActivity fully drawn, return u0_2.e
 * for an f1_2, run a WorkContinuation, reset job and work scheduling state before dispatching to
 * the registered schedulers, or attach a StateObserver to a StateOwner's lifecycle.
 */
package androidx.activity;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.lifecycle.f1_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.impl.WorkDatabase;

import jobs.JobSchedulerCompat;
import jobs.JobSchedulerHelper;
import runner.ContinuationRunner;
import state.StateObserver;
import state.StateOwner;
import app.work.Schedulers;
import app.work.WorkContinuation;
import app.work.WorkManagerHelper;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class d_2 implements Function0 {
    public final int a;
    public final Object b;

    public d_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                ((ComponentActivity) obj).reportFullyDrawn();
                // Returns null, while branches 2, 3 and the default branch return Unit.INSTANCE.
                return null;
            case 1:
                return u0_2.e((f1_2) obj);
            case 2:
                ContinuationRunner.run((WorkContinuation) obj);
                return Unit.INSTANCE;
            case 3:
                WorkManagerHelper schedulerRegistry = (WorkManagerHelper) obj;
                WorkDatabase workDatabase = schedulerRegistry.workDatabase;
                int sdkInt = Build.VERSION.SDK_INT;
                Context context = schedulerRegistry.context;
                int schedulerFlags = JobSchedulerHelper.schedulerFlags;
                // On API 34 and above, the scheduler from JobSchedulerCompat.getScheduler is
                // cleared with cancelAll first; on older releases only the walk over the system
                // JobScheduler below runs.
                if (sdkInt >= 34) {
                    JobSchedulerCompat.getScheduler(context).cancelAll();
                }
                // Cancel every job still registered with the system scheduler
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                ArrayList scheduledJobs = JobSchedulerHelper.getPendingJobs(context, jobScheduler);
                // A null or empty pending list skips cancellation only, and the reset and dispatch
                // below still run.
                if (scheduledJobs != null && !scheduledJobs.isEmpty()) {
                    for (Object job : scheduledJobs) {
                        JobSchedulerHelper.cancelJob(jobScheduler, ((JobInfo) job).getId());
                    }
                }
                // Marks every work spec as not scheduled (the DAO runs it in one transaction).
                workDatabase.workSpecDao().resetScheduledState();
                // Runs after the reset, so dispatch sees every work spec with its scheduled state
                // already cleared.
                Schedulers.dispatchToSchedulers(schedulerRegistry.configuration, workDatabase, schedulerRegistry.schedulers);
                return Unit.INSTANCE;
            default:
                // Any a outside 0 to 3 lands here, so b must then be a StateOwner; the observer
                // gets that same owner and 0.
                LifecycleOwner owner = (StateOwner) obj;
                owner.getLifecycle().addObserver(new StateObserver((StateOwner) owner, 0));
                return Unit.INSTANCE;
        }
    }
}
