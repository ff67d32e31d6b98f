package notification;

public class NotificationRecord {
}
