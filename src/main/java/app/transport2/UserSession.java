package app.transport2;

import java.time.OffsetDateTime;

public class UserSession {
    public int dayOffset;
    public Object details;
    public OffsetDateTime endDate;
    public boolean hasDepartureTime;
    public int sortOrder;
    public OffsetDateTime startDate;
}
