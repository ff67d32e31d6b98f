package app.work;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.Collections;
import java.util.UUID;

/**
 * The WorkManager under its short name: d is its database, e its task executor, and each short
 * member hands on to the served WorkManagerImpl.
 */
public class u_2 {
    public final androidx.work.impl.WorkManagerImpl manager;
    public final WorkDatabase d;
    public final TaskExecutor e;

    public u_2(androidx.work.impl.WorkManagerImpl manager) {
        this.manager = manager;
        this.d = manager.getWorkDatabase();
        this.e = manager.getWorkTaskExecutor();
    }

    public static u_2 L(Context context) {
        return new u_2(androidx.work.impl.WorkManagerImpl.getInstance(context));
    }

    /** Begins a chain of unique work under the name; it runs once the chain is enqueued (P). */
    public q_2 e(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        return new q_2(this, name, policy, Collections.singletonList(request), null);
    }

    /** Enqueues one request as unique work under the name. */
    public Operation h(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        return this.manager.enqueueUniqueWork(name, policy, request);
    }

    /** The state of the work with this id, as LiveData that follows the served WorkInfo LiveData. */
    public androidx.lifecycle.f0_2 M(UUID id) {
        final androidx.lifecycle.LiveData<androidx.work.WorkInfo> source = this.manager.getWorkInfoByIdLiveData(id);
        return new androidx.lifecycle.f0_2() {
            final androidx.lifecycle.Observer<androidx.work.WorkInfo> forward = this::l;

            @Override
            public void g() {
                source.observeForever(forward);
            }

            @Override
            public void h() {
                source.removeObserver(forward);
            }
        };
    }
}
