/*
 * RefreshableLoader that keeps the Application as its context. Each refresh runs a ScreenTask
 * bound to this loader on the dual executor.
 */
package app.viewmodel9;

import android.app.Application;
import android.content.Context;

import app.concurrent.AppExecutors;
import app.guide.loader.ScreenTask;
import app.loader.RefreshableLoader;

public final class RefreshableViewModel extends RefreshableLoader {
    public final Context appContext;

    public RefreshableViewModel(Application app) {
        appContext = app;
    }

    @Override
    public void refresh() {
        AppExecutors.runDual(new ScreenTask(this, 6));
    }
}
