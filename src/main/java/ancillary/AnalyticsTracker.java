package ancillary;

public class AnalyticsTracker {
}
