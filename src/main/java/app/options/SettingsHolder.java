package app.options;

import androidx.lifecycle.MutableLiveData;

/**
 * The settings a screen observes: a background task reads them and hands them to applySettings,
 * which publishes them to the observers.
 */
public class SettingsHolder extends MutableLiveData<app.settings2.SettingsState> {
    public android.content.Context context;

    public SettingsHolder() {
    }

    public Object applySettings(app.settings2.SettingsState a0) {
        setValue(a0);
        return null;
    }
}
