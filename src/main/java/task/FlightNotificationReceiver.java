package task;

public class FlightNotificationReceiver {

    public FlightNotificationReceiver(int a0, org.json.JSONObject a1, String a2, String a3, int a4) {
    }
}
