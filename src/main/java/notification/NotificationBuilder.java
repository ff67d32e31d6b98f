package notification;

public class NotificationBuilder {
}
