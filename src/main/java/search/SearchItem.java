package search;

import java.time.LocalDateTime;

public class SearchItem {
    public Object bookingStatus;
    public Object creatorId;
    public LocalDateTime[] dateRange;
    public Object daysUntil;
    public boolean details;
    public Object identifier;
    public Object statusColor;
    public String title;
}
