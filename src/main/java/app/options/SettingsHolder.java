package app.options;

public class SettingsHolder {
    public android.content.Context context;

    public SettingsHolder() {
    }

    public Object applySettings(app.settings2.SettingsState a0) {
        return null;
    }
}
