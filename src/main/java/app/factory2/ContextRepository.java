/*
 * Keeps the Application as the Context of an ActiveObserver subclass; only the constructor sets
 * it.
 */
package app.factory2;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveObserver;

public final class ContextRepository extends ActiveObserver {
    public final Context appContext;

    public ContextRepository(Application application) {
        this.appContext = application;
    }
}
