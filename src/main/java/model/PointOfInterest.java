package model;

import java.time.OffsetDateTime;

import app.guide.store.TripDatabase;
import app.poi3.Poi;
import schedule.TimePeriod;

/** A point of interest of a day plan row, asked whether it is open at a moment. */
public class PointOfInterest extends Poi {

    /** Open during the part of the day (morning, afternoon, evening, else the whole day) of when. */
    public boolean isOpenAt(OffsetDateTime when, TripDatabase db) {
        TimePeriod period = TimePeriod.DAY;
        int hour = when.getHour();
        for (TimePeriod part : new TimePeriod[]{TimePeriod.MORNING, TimePeriod.AFTERNOON, TimePeriod.EVENING}) {
            if (hour >= part.startPeriod && hour < part.endPeriod) {
                period = part;
            }
        }
        return isOpenAt(when, period, db);
    }
}
