/*
 * Loader that stores the Application as its Context. Each refresh call hands a new MapDataTask,
 * built from this loader, that context and the argument 2, to AppExecutors.runDual.
 */
package app.factory2;

import android.app.Application;
import android.content.Context;

import app.guide.article.MapDataTask;
import app.concurrent.AppExecutors;
import app.loader.RefreshableLoader;

public final class RefreshingViewModel extends RefreshableLoader {
    public final Context appContext;

    public RefreshingViewModel(Application application) {
        this.appContext = application;
    }

    @Override
    public final void refresh() {
        AppExecutors.runDual(new MapDataTask(this, this.appContext, 2));
    }
}
