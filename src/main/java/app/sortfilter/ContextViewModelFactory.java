/*
 * An ActiveObserver that keeps the Application it was built with as context.
 */
package app.sortfilter;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveObserver;

public final class ContextViewModelFactory extends ActiveObserver {
    public final Context context;
    public ContextViewModelFactory(Application application) {
        super();
        this.context = application;
    }
}
