/*
 * Wraps one androidx WorkManagerImpl: the constructor reads its application context, database,
 * schedulers and configuration into final fields once, and each method forwards to the wrapped
 * manager. Where the manager takes a list of requests, the single request is passed as a
 * one-element list.
 */
package app.work;

import android.app.PendingIntent;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkContinuation;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

import java.util.Collections;
import java.util.UUID;

/** The app's WorkManager, handing on to the served WorkManagerImpl. */
public class WorkManagerHelper {
    /**
     * The wrapped manager; every method below delegates to it.
     */
    public final WorkManagerImpl manager;
    public final Context context;
    public final WorkDatabase workDatabase;
    public final java.util.List<androidx.work.impl.Scheduler> schedulers;
    public final androidx.work.Configuration configuration;

    public WorkManagerHelper(WorkManagerImpl manager) {
        this.manager = manager;
        // These four getters run once here, so later reads of the fields never call the manager
        // again.
        this.context = manager.getApplicationContext();
        this.workDatabase = manager.getWorkDatabase();
        this.schedulers = manager.getSchedulers();
        this.configuration = manager.getConfiguration();
    }

    /**
     * Builds a new helper on every call around the instance that WorkManagerImpl.getInstance
     * returns for this context.
     */
    public static WorkManagerHelper getInstance(Context context) {
        return new WorkManagerHelper(WorkManagerImpl.getInstance(context));
    }

    /** The intent that cancels the work with this id, for a notification's Cancel action. */
    public PendingIntent createCancelIntent(UUID id) {
        return manager.createCancelPendingIntent(id);
    }

    public Operation enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        // The policy decides what happens when work with this name already exists.
        return manager.enqueueUniqueWork(name, policy, Collections.singletonList(request));
    }

    public WorkContinuation beginUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        // Returns androidx's WorkContinuation, not the same-package class; nothing is enqueued
        // until enqueue is called on it.
        return manager.beginUniqueWork(name, policy, Collections.singletonList(request));
    }

    public LiveData<WorkInfo> getWorkInfoById(UUID id) {
        return manager.getWorkInfoByIdLiveData(id);
    }
}
