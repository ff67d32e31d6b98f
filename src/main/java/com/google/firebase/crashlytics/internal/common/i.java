package com.google.firebase.crashlytics.internal.common;

import android.os.Handler;

import app.ui.BaseTask;

import java.util.concurrent.Executor;

/**
 * Runs a task's background step on the executor's thread and hands its result to onPostExecute
 * through the handler; a task whose future was cancelled meanwhile delivers nothing. A failing
 * background step ends in onFailure instead.
 */
public final class i implements Runnable {
    public final BaseTask a;
    public final Executor b;
    public final boolean c;
    public final Handler d;
    public final int e;

    public i(BaseTask task, Executor executor, boolean isMainThread, Handler handler, int mode) {
        this.a = task;
        this.b = executor;
        this.c = isMainThread;
        this.d = handler;
        this.e = mode;
    }

    @Override
    public void run() {
        final BaseTask task = this.a;
        try {
            final Object result = task.doInBackground();
            if (!Thread.currentThread().isInterrupted()) {
                d.post(() -> task.onPostExecute(result));
            }
        } catch (Exception ex) {
            d.post(task::onFailure);
        }
    }
}
