package alerts;

public class NotificationItem {
}
