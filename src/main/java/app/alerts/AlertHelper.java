package app.alerts;

public class AlertHelper {
}
