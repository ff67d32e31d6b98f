package history;

public class NotificationHistory {
}
