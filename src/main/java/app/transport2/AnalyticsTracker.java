package app.transport2;

public class AnalyticsTracker {
}
