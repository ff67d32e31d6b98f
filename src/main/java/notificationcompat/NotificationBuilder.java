package notificationcompat;

public class NotificationBuilder {
}
