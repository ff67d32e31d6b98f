package app.loader;

import android.app.Application;
import android.content.Context;

/**
 * A loader that holds the application context.
 */
public abstract class ContextLoader extends ActiveLoader {

    public final Context context;

    public ContextLoader(Application app) {
        // Holds the Application, so keeping it in a long-lived loader does not retain an Activity.
        this.context = app;
    }

    /**
     * Load data using Android context.
     * <p>
     * The context is the application context, safe to hold in memory.
     *
     * @param applicationContext application context
     * @return the loaded data
     */
    public abstract Object loadData(Context applicationContext, boolean firstLoad);

    /** Loads the data with the application context. */
    public final Object fetch(Context applicationContext, boolean firstLoad) {
        return loadData(applicationContext, firstLoad);
    }

    /** Posts a loaded result from any thread. */
    public final void postResult(Object result) {
        i(result);
    }
}
