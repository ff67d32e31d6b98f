/*
 * Plain mutable holder for a trip's date range, per-day times and a selected index, with no
 * behaviour of its own.
 */
package app.guide.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;

public final class TripDates {

    public LocalDate startDate;
    public int startYear;
    public LocalDate endDate;
    public int endYear;
    public int dayCount;
    public LocalDateTime startTime;
    public LocalDateTime endTime;
    public LocalDateTime[] dayTimes;
    public int selectedIndex;
}
