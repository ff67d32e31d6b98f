/*
 * Converts a Calendar to and from a JSON object with six integer members: year, month, dayOfMonth,
 * hourOfDay, minute and second. A JSON null maps to a Java null in both directions. Reading
 * rebuilds the value as a GregorianCalendar from those six numbers; time zone and milliseconds are
 * not written or read.
 */
package app.json.adapters;

import app.json.core.ValueAdapter;
import app.json.stream.JsonFormatException;
import app.json.stream.JsonTokenReader;
import app.json.stream.JsonTokenWriter;
import app.json.stream.TokenType;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarTypeAdapter extends ValueAdapter {

    @Override
    public final Object read(JsonTokenReader in) throws JsonFormatException {
        if (in.peek() == TokenType.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        // Any member missing from the input keeps its default of 0, so an empty object yields year
        // 0, month 0, day 0 at midnight.
        int year = 0;
        int month = 0;
        int dayOfMonth = 0;
        int hourOfDay = 0;
        int minute = 0;
        int second = 0;
        while (in.peek() != TokenType.END_OBJECT) {
            String name = in.nextName();
            // The value is read before the switch, so an unknown name still has its value consumed
            // and the loop stays aligned on the next name; every value must be an integer.
            int value = in.nextInt();
            switch (name) {
                case "year":
                    year = value;
                    break;
                case "month":
                    month = value;
                    break;
                case "dayOfMonth":
                    dayOfMonth = value;
                    break;
                case "hourOfDay":
                    hourOfDay = value;
                    break;
                case "minute":
                    minute = value;
                    break;
                case "second":
                    second = value;
                    break;
            }
        }
        in.endObject();
        // Month is passed as read, zero-based like Calendar.MONTH, so month 0 is the first month
        // and a written value reads back unchanged.
        return new GregorianCalendar(year, month, dayOfMonth, hourOfDay, minute, second);
    }

    @Override
    public final void write(JsonTokenWriter out, Object value) throws IOException {
        // Casting null is allowed, so the null check after the cast still handles a missing value.
        Calendar calendar = (Calendar) value;
        if (calendar == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("year");
        out.numberValue(calendar.get(Calendar.YEAR));
        out.name("month");
        // Calendar.MONTH is written raw and zero-based, matching what read passes back to the
        // constructor.
        out.numberValue(calendar.get(Calendar.MONTH));
        out.name("dayOfMonth");
        out.numberValue(calendar.get(Calendar.DAY_OF_MONTH));
        out.name("hourOfDay");
        out.numberValue(calendar.get(Calendar.HOUR_OF_DAY));
        out.name("minute");
        out.numberValue(calendar.get(Calendar.MINUTE));
        out.name("second");
        out.numberValue(calendar.get(Calendar.SECOND));
        out.endObject();
    }
}
