package app.guide.deeplink;

import java.time.OffsetDateTime;

import app.poi3.GroupInfo;

/**
 * The main trip as the menu links read it: its dates, name, ids and agency group.
 */
public final class TripInfo {
    public int id;
    public String name;
    public String identifier;
    public OffsetDateTime startDate;
    public OffsetDateTime endDate;
    public int groupId;
    public GroupInfo group;
}
