/*
 * Loader keeping the application context; each refresh submits a ScreenTask built with this loader
 * and the code 5 through AppExecutors.runDual.
 */
package app.refresh;

import android.app.Application;
import android.content.Context;

import app.concurrent.AppExecutors;
import app.guide.loader.ScreenTask;
import app.loader.RefreshableLoader;

public final class RefreshState extends RefreshableLoader {
    public final Context context;
    public RefreshState(Application application) {
        context = application;
    }

    @Override
    public final void refresh() {
        AppExecutors.runDual(new ScreenTask(this, 5));
    }
}
