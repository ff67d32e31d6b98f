package task;

public class AccountThreadNotificationReceiver {
}
