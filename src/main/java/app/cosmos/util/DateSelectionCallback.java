/*
 * Receives a single chosen date-time; DayBoundListener calls it after moving the pick to a bound
 * of its day.
 */
package app.cosmos.util;

import java.time.OffsetDateTime;

public interface DateSelectionCallback {

    void onDateChanged(OffsetDateTime offsetDateTime);
}
