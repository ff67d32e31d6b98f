package app.tasks;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

/**
 * Enqueues unique background work with WorkManager. The policy may be given as any enum whose
 * constant names are those of ExistingWorkPolicy (KEEP, REPLACE, ...).
 */
public final class WorkScheduler {
    private final WorkManager workManager;

    private WorkScheduler(WorkManager workManager) {
        this.workManager = workManager;
    }

    public static WorkScheduler getInstance(Context context) {
        return new WorkScheduler(WorkManager.getInstance(context.getApplicationContext()));
    }

    private static ExistingWorkPolicy policyOf(Enum<?> policy) {
        return ExistingWorkPolicy.valueOf(policy.name());
    }

    public Operation enqueueUniqueWork(String uniqueName, Enum<?> policy, WorkRequest request) {
        return workManager.enqueueUniqueWork(uniqueName, policyOf(policy), (OneTimeWorkRequest) request);
    }

    public Operation enqueueUnique(String uniqueName, Enum<?> policy, WorkRequest request) {
        return enqueueUniqueWork(uniqueName, policy, request);
    }

    public WorkContinuation beginUniqueWork(String uniqueName, Enum<?> policy, WorkRequest request) {
        return workManager.beginUniqueWork(uniqueName, policyOf(policy), (OneTimeWorkRequest) request);
    }

    /** The cache signature of a downloaded picture: its address. */
    public static String cacheKeyFor(String url) {
        return url;
    }
}
