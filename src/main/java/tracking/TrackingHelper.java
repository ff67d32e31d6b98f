package tracking;

public class TrackingHelper {
    public Object groupEnabled;
    public int groupId;
    public Object groupInitials;
    public String groupName;
    public String userName;
}
