/*
 * Loader that keeps the application as its context, which AppViewModel.runTask passes to its task.
 */
package app.viewmodel7;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveLoader;

public final class AppContextState extends ActiveLoader {
    public final Context context;
    public AppContextState(Application application) {
        context = application;
    }
}
