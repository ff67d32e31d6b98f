/*
 * Holds one scheduled entry with titles, notes, location, times and a summary, all public and set
 * by callers after construction. It also offers a helper that joins a date and a time into a UTC
 * OffsetDateTime.
 */
package app.transport2;

import android.text.Spanned;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Objects;

public final class ScheduleItem extends DatedEntry {
    public String title;
    public String subtitle;
    public int sortOrder;
    public String notes;
    public OffsetDateTime startDateTime;
    public OffsetDateTime endDateTime;
    public LocalTime startTime;
    public LocalTime endTime;
    public String location;
    public Spanned summary;

    public ScheduleItem(int rowId, int id, int destinationId, int dayNumber, OffsetDateTime start, OffsetDateTime end) {
        super(rowId, id, destinationId, dayNumber, start, end);
    }

    /**
     * Returns null for a null date and midnight UTC for a null time. Otherwise it returns the date
     * at that time with offset +00:00, so 09:30 on the given day becomes that day's 09:30Z.
     */
    public static OffsetDateTime combineDateAndTime(final LocalDate date, final LocalTime time) {
        if (date == null) {
            return null;
        }
        if (time == null) {
            return date.atStartOfDay().atOffset(ZoneOffset.UTC);
        }
        return date.atTime(time).atOffset(ZoneOffset.UTC);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null || ScheduleItem.class != o.getClass()) {
            return false;
        }
        final ScheduleItem listItem = (ScheduleItem) o;
        // Ids and superclass fields are not compared, so two entries with the same displayed
        // content are equal even when their rows differ. hashCode uses the same ten fields.
        return sortOrder == listItem.sortOrder && Objects.equals(title, listItem.title) && Objects.equals(subtitle, listItem.subtitle) && Objects.equals(notes, listItem.notes) && Objects.equals(startDateTime, listItem.startDateTime) && Objects.equals(endDateTime, listItem.endDateTime) && Objects.equals(startTime, listItem.startTime) && Objects.equals(endTime, listItem.endTime) && Objects.equals(location, listItem.location) && Objects.equals(summary, listItem.summary);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, subtitle, notes, location, summary, sortOrder, startDateTime, endDateTime, startTime, endTime);
    }
}
