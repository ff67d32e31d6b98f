package home;

import android.content.Context;

import java.util.ArrayList;

/**
 * A loader that is handed the itinerary rows (ActionTask kind 25) and publishes them to its
 * observers; isActive stays true while its screen still observes it.
 */
public abstract class ItineraryListLoader extends app.loader.ActiveLoader {
    public abstract Context getContext();

    public boolean isActive() {
        return hasActiveObservers();
    }

    public void deliver(ArrayList<Object> rows) {
        publish(rows);
    }
}
