package task;

public class AccountThreadNotificationReceiver {

    public AccountThreadNotificationReceiver(String a0, int a1, int a2, org.json.JSONObject a3, String a4, String a5) {
    }
}
