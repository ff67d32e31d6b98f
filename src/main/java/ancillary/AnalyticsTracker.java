package ancillary;

/** An ancillary service of the trip (name, symbol and link), as the itinerary rows show it. */
public class AnalyticsTracker {
    public String name;
    public String symbol;
    public String url;
}
