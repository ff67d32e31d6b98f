package notifications;

public class NotificationsLiveData {
}
