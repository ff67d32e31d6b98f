package analytics;

public class AnalyticsEventTime {
}
