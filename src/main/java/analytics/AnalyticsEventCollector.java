package analytics;

public class AnalyticsEventCollector {
}
