package app.viewmodel6;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveLoader;

public final class AppViewModel extends ActiveLoader {

    /**
     * Holds the Application passed in, which lives as long as the process.
     */
    public final Context applicationContext;

    public AppViewModel(Application x) {
        applicationContext = x;
    }

    /** Hands the date window of the screen to its observers (posted, so any thread may call it). */
    public final void applyTimestamps(Timestamps timestamps) {
        i(timestamps);
    }
}
