/*
 * List row for a sort choice, optionally bounded by start and end dates. The dialogs build these
 * rows, and the list compares them through areContentsTheSame.
 */
package app.sort;

import java.time.OffsetDateTime;
import java.util.Objects;

import app.time.TimeUtils;
import trip.documents.RoomItem;

public final class DateRangeItem extends RoomItem
{
    public final OffsetDateTime startDate;

    public final OffsetDateTime endDate;

    public final String sortKey;

    public final boolean nearAccommodation;

    public DateRangeItem(final int id, String sortKey, final String title, final OffsetDateTime startDate, final OffsetDateTime endDate, final boolean nearAccommodation, boolean hasChip)
    {
        super(id, "", title, hasChip);

        this.startDate = startDate;

        this.endDate = endDate;

        this.sortKey = sortKey;

        this.nearAccommodation = nearAccommodation;
    }

    @Override
    public final boolean areContentsTheSame(final Object o)
    {
        // o must be non-null, and the exact-class check means no subclass ever matches. Beyond the
        // base contents, the flag, both dates and the sort key must agree, and sortKey must not be
        // null.
        if (DateRangeItem.class == o.getClass() && super.areContentsTheSame(o))
        {
            final DateRangeItem other = (DateRangeItem) o;

            return nearAccommodation == other.nearAccommodation && TimeUtils.areEqual(startDate, other.startDate) && TimeUtils.areEqual(endDate, other.endDate) && sortKey.equals(other.sortKey);
        }

        return false;
    }

    /**
     * Mixes the base hash with the same fields that areContentsTheSame compares.
     */
    @Override
    public final int hashCode()
    {
        return Objects.hash(super.hashCode(), startDate, endDate, sortKey, nearAccommodation);
    }
}
