package app.options;

public class SettingsHolder {
}
