package tracking;

/** The branding of the trip screen: the group's name and logo, and the header and welcome texts. */
public class TrackingHelper {
    public boolean groupEnabled;
    public int groupId;
    public String groupInitials;
    public String groupName;
    public String userName;
    public boolean customHeader;
    public String logoKey;
    public String logoUrl;
    public String title;
    public String welcomeName;
}
