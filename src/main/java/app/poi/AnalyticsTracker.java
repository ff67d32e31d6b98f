/*
 * A plain holder of nine public fields, with no constructor logic and no methods.
 */
package app.poi;

public class AnalyticsTracker {
    public String affiliateId;
    public String ancillary_type;
    public int id;
    public String name;
    public int primaryKey;
    public String symbol;
    public String url;
    public boolean urlIsTemplate;
    public Object usedInTrip;
}
