/*
 * Receives the sort key, date range and two flags that the date sort dialog produces.
 */
package app.sort;

import java.time.OffsetDateTime;

public interface DateFilterListener
{
    void onDateFilterChosen(String sortKey, OffsetDateTime startDate, OffsetDateTime endDate, boolean isNearMyAccoSort, boolean isOnMyWaySort);
}
