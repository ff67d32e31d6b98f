package jobs;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The jobs this app has with the system scheduler: getPendingJobs lists those of this app's
 * services, cancelJob cancels one. schedulerFlags are the flags the scheduler was set up with.
 */
public final class JobSchedulerHelper {
    public static int schedulerFlags;

    public static ArrayList getPendingJobs(Context context, JobScheduler scheduler) {
        List<JobInfo> jobs;
        try {
            jobs = scheduler.getAllPendingJobs();
        } catch (Throwable e) {
            return null;
        }
        if (jobs == null) {
            return null;
        }
        ArrayList<JobInfo> own = new ArrayList<>();
        String packageName = context.getPackageName();
        for (JobInfo job : jobs) {
            if (job.getService() != null && packageName.equals(job.getService().getPackageName())) {
                own.add(job);
            }
        }
        return own;
    }

    public static void cancelJob(JobScheduler scheduler, int id) {
        try {
            scheduler.cancel(id);
        } catch (Throwable ignored) {
            // The scheduler may refuse a job it no longer knows.
        }
    }
}
