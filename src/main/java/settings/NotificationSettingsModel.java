package settings;

public class NotificationSettingsModel {
}
