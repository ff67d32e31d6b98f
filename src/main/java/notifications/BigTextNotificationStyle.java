package notifications;

public class BigTextNotificationStyle {
}
