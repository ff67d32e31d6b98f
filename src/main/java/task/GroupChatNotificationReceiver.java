package task;

public class GroupChatNotificationReceiver {
}
