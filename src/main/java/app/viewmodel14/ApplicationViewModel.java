/*
 * Loader that stores the Application it is built with in its Context field and adds no other
 * behavior.
 */
package app.viewmodel14;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveLoader;

public final class ApplicationViewModel extends ActiveLoader {

    public final Context applicationContext;

    public ApplicationViewModel(Application context) {
        applicationContext = context;
    }
}
