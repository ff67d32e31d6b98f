package task;

public class FlightNotificationReceiver {
}
