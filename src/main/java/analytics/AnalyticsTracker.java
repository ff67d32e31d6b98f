package analytics;

public class AnalyticsTracker {
}
