package app.work;

import androidx.work.impl.WorkDatabase;

/**
 * Runs the app's scheduled work against the WorkManager database.
 */
public class WorkProcessor {
    public final WorkDatabase workDatabase;

    public WorkProcessor(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }
}
