package viewmodel;

import android.content.Context;

import app.async.BackgroundTask;
import app.concurrent.AppExecutors;
import app.options.SettingsHolder;

/**
 * The settings shown on the general settings screen (home currency, language, which trip
 * options apply), read again in the background each time the screen starts to observe them.
 */
public class SettingsData extends SettingsHolder {

    public SettingsData(Context context) {
        this.context = context;
    }

    @Override
    protected void onActive() {
        super.onActive();
        AppExecutors.runDisk(new BackgroundTask(this, 12));
    }
}
