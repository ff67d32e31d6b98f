/*
 * Enqueues one-off WorkManager requests as unique named work, translating this package's
 * WorkPolicy into androidx's ExistingWorkPolicy.
 */
package work;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.impl.WorkManagerImpl;

import app.work.WorkManagerHelper;

/** {@link WorkManagerHelper} under the name these callers use. */
public class WorkScheduler extends WorkManagerHelper {

    public WorkScheduler(WorkManagerImpl manager) {
        super(manager);
    }

    public static WorkScheduler getInstance(Context context) {
        // Each call builds a new wrapper around the WorkManagerImpl instance for the context.
        return new WorkScheduler(WorkManagerImpl.getInstance(context));
    }

    public Operation enqueueUnique(String name, WorkPolicy policy, OneTimeWorkRequest request) {
        // Mapping goes by constant name, so each WorkPolicy constant needs an ExistingWorkPolicy
        // namesake or valueOf throws IllegalArgumentException.
        return enqueueUniqueWork(name, ExistingWorkPolicy.valueOf(policy.name()), request);
    }
}
