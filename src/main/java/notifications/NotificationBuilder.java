package notifications;

public class NotificationBuilder {
}
