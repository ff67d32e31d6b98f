package ancillary;

/** An ancillary service of the trip (id, name, symbol and link), as the itinerary rows show it. */
public class AnalyticsTracker {
    public int id;
    public String name;
    public String symbol;
    public String url;
}
