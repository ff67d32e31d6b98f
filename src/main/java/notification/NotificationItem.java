package notification;

public class NotificationItem {
}
