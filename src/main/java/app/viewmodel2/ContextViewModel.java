/*
 * ActiveObserver that keeps the Application it was built with as its context.
 */
package app.viewmodel2;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveObserver;

public final class ContextViewModel extends ActiveObserver {
    public final Context context;

    public ContextViewModel(Application application) {
        this.context = application;
    }
}
