/*
 * Loader with no behaviour of its own beyond keeping the application as its context.
 */
package app.settings;

import android.app.Application;
import android.content.Context;

import app.loader.ActiveLoader;

public final class SettingsState extends ActiveLoader {
    public final Context context;
    public SettingsState(Application application) {
        context = application;
    }
}
