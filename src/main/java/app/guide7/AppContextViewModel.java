/*
 * Keeps the Application passed at construction as a Context, so holders can reach app-wide
 * resources without retaining an activity.
 */
package app.guide7;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveLoader;

/** Holds the application context. */
public final class AppContextViewModel extends ActiveLoader
{
    /** Application context. */
    public final Context appContext;

    public AppContextViewModel(Application application)
    {
        appContext = application;
    }
}
