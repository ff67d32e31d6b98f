package app.jobs;

import app.guide.utils.GuideUtilsKt;
import app.startup.SplashInitTask;
import work.Job;

/**
 * The job of a start-up task (kind 20: database fetch and airline import, kind 21: download
 * state): it runs while the splash screen is still there.
 */
public class JobLookup implements Job {
    public final SplashInitTask task;
    public final int kind;

    public JobLookup(SplashInitTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public boolean isRunning() {
        return !GuideUtilsKt.isFragmentUnavailable(task.fragment);
    }
}
