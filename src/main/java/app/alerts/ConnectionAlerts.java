package app.alerts;

public class ConnectionAlerts {
}
