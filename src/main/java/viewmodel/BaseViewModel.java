/*
 * A loader that keeps a context and leaves the work to process, and refresh passes a MapDataTask
 * built on this loader to AppExecutors.runDual.
 */
package viewmodel;

import android.content.Context;

import app.loader.RefreshableLoader;

import app.concurrent.AppExecutors;

import app.guide.article.MapDataTask;

public abstract class BaseViewModel extends RefreshableLoader {
    public final Context context;

    public abstract Object process(Context context, Object obj);

    public BaseViewModel(Context context) {
        this.context = context;
    }

    @Override
    public void refresh() {
        AppExecutors.runDual(new MapDataTask(this, null, 9));
    }
}
