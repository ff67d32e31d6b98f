/*
 * Stand-in for Crashlytics' CrashlyticsTasks: the first of two racing tasks to finish sets the
 * outcome, and the other is cancelled.
 */
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashlyticsTasks {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object a(TaskCompletionSource source, AtomicBoolean done, CancellationTokenSource cancellation, Task task) {
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            source.trySetException(task.getException());
        } else if (done.getAndSet(true)) {
            cancellation.cancel();
        }
        return null;
    }
}
