package common;

public class AnalyticsTracker {
}
