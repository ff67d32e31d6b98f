package app.branding;

public class TrackingHelper {
    public boolean customHeader;
    public String logoKey;
    public String logoUrl;
    public String title;
    public String welcomeName;
}
