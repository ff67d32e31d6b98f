package settings;

public class SettingsDialog {
}
