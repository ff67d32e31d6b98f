/*
 * Base record for trip list entries: public fields that subclasses fill, plus two helpers over the
 * dates. The full constructor sets tripItemId and itemId to the same id, and baseDay and dayNumber
 * to the same day, so baseDay keeps the given day if dayNumber changes later. isActive tests
 * today's date against the date range, and buildLabel renders the day or the span of days.
 */
package app.transport2;

import android.content.Context;

import java.time.OffsetDateTime;

import com.globus.cosmos.guides.R;

/**
 * One entry of a trip's list: a destination, a place, a stop or a leg between two places, with
 * its day, its dates and what the list shows of it. The subclasses fill the fields their kind has.
 */
public class Segment {
    public int id;
    public int rowId;
    public int tripItemId;
    public int itemId;
    public int typeId;
    public int kind;
    public int dayDestination;
    public int baseDay;
    public int dayNumber;
    public int dayOffset;
    public boolean locked;
    public boolean isPublic;
    public OffsetDateTime startDate;
    public OffsetDateTime endDate;

    public String sku;
    public String guideSku;
    public String guideName;
    public String guideTitle;
    public String displayName;
    public String name;
    public String title;
    public String subtitle;
    public String description;
    public String detailText;
    public String photoUrl;
    public String icon;
    public String summary;
    public int color;
    public int index;
    public int status;
    public int subStatus;
    public int sortOrder;
    public int sortValue;
    public int priority;
    public int groupId;
    public int itemCount;
    public int sequence;
    public int stopCount;
    public boolean isPriority;
    /**
     * Entries start out visible, while every other flag defaults to false.
     */
    public boolean visible = true;
    public boolean hasMap;
    public boolean isOpen;
    public int downloadStatus;
    public int downloadProgress;
    public int progressMax;
    public boolean showSafetyScore;
    public String safetyName;
    public String safetySymbol;
    public Object recordKey;
    public Object visitBase;
    public Object itemBase;

    public CharSequence arrivalCity;
    public CharSequence arrivalTime;
    public CharSequence departureCity;
    public CharSequence departureTime;
    public String duration;
    public boolean bottomRowVisible;

    /**
     * Leaves every field at its default, for subclasses that fill the fields from a cursor or from
     * JSON.
     */
    public Segment() {
    }

    public Segment(int rowId, int itemId, int dayDestination, int dayNumber, boolean locked, OffsetDateTime startDate, OffsetDateTime endDate) {
        this.rowId = rowId;
        this.tripItemId = itemId;
        this.itemId = itemId;
        this.dayDestination = dayDestination;
        this.baseDay = dayNumber;
        this.dayNumber = dayNumber;
        this.locked = locked;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /** Whether today lies within the entry's dates. */
    public boolean isActive() {
        // An entry without a start date is never active.
        if (startDate == null) {
            return false;
        }
        OffsetDateTime now = OffsetDateTime.now();
        // With no end date, the range is the start day alone.
        OffsetDateTime end = endDate != null ? endDate : startDate;
        // Both bounds count, compared as local dates in each value's own offset. An entry running
        // from day X to day Y is active on both of those days.
        return !now.toLocalDate().isBefore(startDate.toLocalDate()) && !now.toLocalDate().isAfter(end.toLocalDate());
    }

    /** "Day N", or "Day N - M" for an entry over several days. */
    public CharSequence buildLabel(Context context) {
        String day = context.getString(R.string.Day);
        if (startDate != null && endDate != null) {
            // For example, an entry on day 3 whose dates lie 2 days apart gives "Day 3 - 5". A gap
            // of 0 days, or an end before the start, falls through to "Day 3".
            long days = time.TimeUtils.daysBetween(startDate, endDate);
            if (days >= 1) {
                return day + " " + dayNumber + " - " + (dayNumber + days);
            }
        }
        return day + " " + dayNumber;
    }
}
