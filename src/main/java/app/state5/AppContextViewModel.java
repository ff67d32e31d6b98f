/*
 * An ActiveObserver that also keeps the Application as a Context and exposes the inherited d()
 * result through getState.
 */
package app.state5;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveObserver;

public final class AppContextViewModel extends ActiveObserver {

    public final Context context;

    public AppContextViewModel(Application context) {

        this.context = context;
    }

    /** The state loaded last, or null. */
    public final Object getState() {
        return d();
    }
}
