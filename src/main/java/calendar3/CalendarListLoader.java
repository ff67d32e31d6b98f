/*
 * Reads every row of the Android calendar provider's Calendars table in the order given by the
 * query's sort expression. Each row becomes a ListItem keyed by the calendar _ID, with the name as
 * title and the time zone as subtitle. execute collects the items into a list and returns it.
 */
package calendar3;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.bumptech.glide.d_2;

import java.util.ArrayList;

import viewmodel.AppViewModel;

import calendar.CalendarQuery;

import items.ListItem;

public class CalendarListLoader extends AppViewModel {

    public CalendarListLoader(Application app) {
        super(app);
    }

    @Override
    public final Object execute(Context context, Object arg) {
        ArrayList<ListItem> result = new ArrayList<>();
        // local calendars first, then calendars owned by their own account, then the rest
        try (Cursor data = context.getContentResolver()
                .query(CalendarContract.Calendars.CONTENT_URI, CalendarQuery.CALENDAR_SCHEMA, null, null,
                        " case when ownerAccount == 'local@phone'  then  0  else  case when ownerAccount == account_name then  1 else 2 end   end  asc "
                )) {
                // A null cursor from the provider ends the loop at once, so the list comes back
                // empty instead of failing.
                while (data != null && data.moveToNext()) {
                    ListItem item = new ListItem(d_2.getInt(CalendarContract.Calendars._ID, data));
                    item.title =  d_2.getString(CalendarContract.Calendars.NAME, data);
                    item.subtitle = d_2.getString(CalendarContract.Calendars.CALENDAR_TIME_ZONE, data);
                    // count carries the calendar color value here, not a number of entries.
                    item.count = d_2.getInt(CalendarContract.Calendars.CALENDAR_COLOR, data);
                    result.add(item);
                }
        } catch (Exception e) {
            // ignored, the calendars read so far are returned
        }
        return result;
    }

}
