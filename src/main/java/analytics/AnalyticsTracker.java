package analytics;

/** A reporting client of the media session, as its callbacks hand it on. */
public class AnalyticsTracker {
    public Object client;
}
