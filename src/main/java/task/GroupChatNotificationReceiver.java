package task;

public class GroupChatNotificationReceiver {

    public GroupChatNotificationReceiver(String a0, String a1, String a2, int a3, String a4) {
    }
}
