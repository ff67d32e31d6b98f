package app.alerts;

public class Alerts {
}
