package jobs;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

/**
 * The job scheduler that background work uses: from API 34 on, the app's own namespace of it.
 */
public final class JobSchedulerCompat {
    public static JobScheduler getScheduler(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (Build.VERSION.SDK_INT >= 34) {
            return scheduler.forNamespace("androidx.work.systemjobscheduler");
        }
        return scheduler;
    }
}
