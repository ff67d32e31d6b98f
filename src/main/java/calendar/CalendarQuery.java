/*
 * Queries the Android calendar content provider for one calendar's events inside a time window,
 * sorted by start time. The two column arrays are projections: queryEvents passes EVENT_SCHEMA, so
 * the cursor's columns come back in that array's order. The caller owns the returned Cursor and
 * must close it.
 */
package calendar;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Holds only static members and is never instantiated.
 */
public abstract class CalendarQuery
{
    //region content provider strings
    public static final String CALENDAR_SCHEMA[] =
            {
                    CalendarContract.Calendars._ID,
                    CalendarContract.Calendars.NAME,
                    CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                    CalendarContract.Calendars.VISIBLE,
                    CalendarContract.Calendars.ACCOUNT_NAME,
                    CalendarContract.Calendars.ACCOUNT_TYPE,
                    CalendarContract.Calendars.CALENDAR_COLOR,
                    CalendarContract.Calendars._SYNC_ID,
                    CalendarContract.Calendars.DIRTY,
                    CalendarContract.Calendars.OWNER_ACCOUNT,
                    CalendarContract.Calendars.CALENDAR_LOCATION,
                    CalendarContract.Calendars.CALENDAR_TIME_ZONE,
                    CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                    CalendarContract.Calendars.DELETED
            };

    /**
     * The cursor returned by queryEvents has its columns at these positions, so column index i
     * matches entry i here. Reordering or inserting entries shifts every index-based read of that
     * cursor.
     */
    public static final String EVENT_SCHEMA[] =
            {
                    CalendarContract.Events._ID,
                    CalendarContract.Events.CALENDAR_ID,
                    CalendarContract.Events.ORGANIZER,
                    CalendarContract.Events.TITLE,
                    CalendarContract.Events.EVENT_LOCATION,
                    CalendarContract.Events.DESCRIPTION,
                    CalendarContract.Events.EVENT_COLOR,
                    CalendarContract.Events.DTSTART,
                    CalendarContract.Events.DTEND,
                    CalendarContract.Events.EVENT_TIMEZONE,
                    CalendarContract.Events.EVENT_END_TIMEZONE,
                    CalendarContract.Events.DURATION,
                    CalendarContract.Events.ALL_DAY,
                    CalendarContract.Events.RRULE,
                    CalendarContract.Events.RDATE,
                    CalendarContract.Events.EXRULE,
                    CalendarContract.Events.EXDATE,
                    CalendarContract.Events.ORIGINAL_ID,
                    CalendarContract.Events.ORIGINAL_SYNC_ID,
                    CalendarContract.Events.ORIGINAL_INSTANCE_TIME,
                    CalendarContract.Events.ORIGINAL_ALL_DAY,
                    CalendarContract.Events.ACCESS_LEVEL,
                    CalendarContract.Events.AVAILABILITY,
                    CalendarContract.Events.DIRTY,
                    CalendarContract.Events.DELETED
            };
    //endregion

    public static Cursor queryEvents( int calendarId, long minTime, long maxTime, Context context ) {
        // The calendar id goes in as the one "?" argument, while minTime and maxTime are written
        // into the text as numbers. Rows whose DTEND is null or 0 pass the end test whatever
        // maxTime is. Example with minTime=1000 and maxTime=5000: start 2000 and end 4000 is kept,
        // start 2000 and end 6000 is dropped, start 2000 with a null end is kept, and start 500 is
        // dropped.
        String condition = "( " + CalendarContract.Events.CALENDAR_ID + " = ? )"
                           + " and ( " + CalendarContract.Events.DTSTART + " >= " + minTime + " )"
                           + " and ( " + CalendarContract.Events.DTEND + " <= " + maxTime + " or ifnull(" + CalendarContract.Events.DTEND + ",0)=0 )";
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = CalendarContract.Events.CONTENT_URI;
        // Rows come back in ascending DTSTART order. ContentResolver.query may return null, so
        // callers must check before reading.
        return contentResolver.query(uri,
                EVENT_SCHEMA, condition , new String[]{String.valueOf(calendarId).toString()},
                CalendarContract.Events.DTSTART + " asc ");
    }
}
