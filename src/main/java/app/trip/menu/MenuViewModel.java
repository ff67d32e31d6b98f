/*
 * Menu loader that starts TaskRunner job 25 when it is built and again on each refresh, passing
 * itself and the application context.
 */
package app.trip.menu;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.concurrent.AppExecutors;
import app.loader.RefreshableLoader;
import app.tasks4.TaskRunner;

public final class MenuViewModel extends RefreshableLoader {
    public final Context context;

    public MenuViewModel(@NonNull Application application) {
        // Keeps the Application as its context, so the loader holds no activity reference.
        this.context = application;
        AppExecutors.runDual(new TaskRunner(this, application, 25));
    }

    @Override
    public final void refresh() {
        AppExecutors.runDual(new TaskRunner(this, context, 25));
    }
}
