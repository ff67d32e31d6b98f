package notify;

public class NotificationBuilder {
}
