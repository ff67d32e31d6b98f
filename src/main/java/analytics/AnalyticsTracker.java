package analytics;

public class AnalyticsTracker {
    public Object client;
}
