package notification;

/**
 * {@link alerts.NotificationItem} under the name these callers use.
 */
public class NotificationItem extends alerts.NotificationItem {
}
