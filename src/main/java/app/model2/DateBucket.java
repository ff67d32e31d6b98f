/*
 * Groups values by calendar day. Equality and hash depend only on the date, and equals compares
 * with isEqual while handling null on both sides. Because of this, changing the mutable count
 * never moves a bucket in a set or map.
 */
package app.model2;

import java.time.LocalDate;
import java.util.Objects;

public final class DateBucket
{
    public final LocalDate date;

    public int count;

    public DateBucket(final LocalDate d)
    {
        date = d;
    }

    @Override
    public final boolean equals(final Object o)
    {
        return (o != null && DateBucket.class == o.getClass() && (date == null ? ((DateBucket) o).date == null : ((DateBucket) o).date != null && date.isEqual(((DateBucket) o).date)));
    }

    @Override
    public final int hashCode()
    {
        return Objects.hash(date);
    }
}
