package app.calendar;

import app.guide.deeplink.TripLink;

/** A calendar row and the daily link it opens. */
public class CalendarEventViewHolder {
    public TripLink dailyTask;

    public CalendarEventViewHolder(TripLink dailyTask) {
        this.dailyTask = dailyTask;
    }
}
