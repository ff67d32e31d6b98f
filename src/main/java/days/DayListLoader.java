package days;

import android.content.Context;

import java.util.ArrayList;

/** Loads the day rows of a trip. */
public class DayListLoader {
    public Context context;
    public ArrayList<Object> days;

    public void deliver(ArrayList<Object> rows) {
        this.days = rows;
    }
}
