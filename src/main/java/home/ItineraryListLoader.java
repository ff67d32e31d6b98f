package home;

import android.content.Context;

import java.util.ArrayList;

/** Loads the itinerary rows; isActive stays true while its screen still wants them. */
public class ItineraryListLoader {
    public Context context;
    public boolean isActive;
    public ArrayList<Object> items;

    public void deliver(ArrayList<Object> rows) {
        this.items = rows;
    }
}
