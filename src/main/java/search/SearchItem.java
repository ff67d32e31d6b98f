package search;

public class SearchItem {
    public Object bookingStatus;
    public Object creatorId;
    public String dateRange;
    public Object daysUntil;
    public boolean details;
    public Object identifier;
    public Object statusColor;
    public String title;
}
