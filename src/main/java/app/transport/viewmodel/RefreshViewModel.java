/*
 * Refreshable loader that keeps the application as its context; each refresh submits a LoadTask
 * with code 19 through AppExecutors.runDual.
 */
package app.transport.viewmodel;

import android.app.Application;
import android.content.Context;

import app.concurrent.AppExecutors;
import app.loader.RefreshableLoader;
import app.task.LoadTask;

public final class RefreshViewModel extends RefreshableLoader {

    public final Context context;

    public RefreshViewModel(Application application) {
        this.context = application;
    }

    @Override
    public final void refresh() {
        AppExecutors.runDual(new LoadTask(this, 19));
    }
}
