/*
 * Receives a confirmed start and end date-time; DateRangeSelectionListener calls it once per
 * confirmed range.
 */
package app.cosmos.util;

import java.time.OffsetDateTime;

public interface RangeCallback {

    void onRangeSelected(OffsetDateTime startDate, OffsetDateTime endDate);
}
