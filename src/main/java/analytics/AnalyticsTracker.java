package analytics;

/** An ancillary of the trip (name, symbol, link) together with the client that reports on it. */
public class AnalyticsTracker extends ancillary.AnalyticsTracker {
    public Object client;
}
