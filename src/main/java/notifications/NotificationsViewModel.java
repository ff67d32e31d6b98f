package notifications;

public class NotificationsViewModel {
}
