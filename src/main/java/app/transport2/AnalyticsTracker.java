package app.transport2;

import java.time.OffsetDateTime;

public class AnalyticsTracker {
    public int dayOffset;
    public Object details;
    public OffsetDateTime endDate;
    public Object id;
    public String name;
    public int sortOrder;
    public OffsetDateTime startDate;
    public String symbol;
}
