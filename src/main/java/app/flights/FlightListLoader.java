/*
 * Turns the flights JSON string into list rows. Each element of the scheduledFlights array becomes
 * a FlightItem with its array position, a localized origin-to-destination label and the element's
 * own JSON text. The fragment later dispatches that JSON text when the row is tapped.
 */
package app.flights;

import android.app.Application;
import android.content.Context;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import viewmodel.AppViewModel;

public class FlightListLoader extends AppViewModel {

    public FlightListLoader(Application application) {
        super(application);
    }

    @Override
    public boolean shouldRefreshOnLoad() {
        return true;
    }

    @Override
    public Object execute(Context context, Object argument) {
        String data = (String) argument;
        ArrayList<FlightItem> items = new ArrayList<>();
        JSONObject scheduledFlightsObj = AppUtils.parseJsonObject(data);
        JSONArray scheduledFlights = scheduledFlightsObj.optJSONArray("scheduledFlights");
        // A missing or non-array scheduledFlights value fails the null check in the loop
        // condition, so the method returns an empty list.
        for (int i = 0; scheduledFlights != null && i < scheduledFlights.length(); i++) {
            // Stops early once isLoaded() is false and returns the rows built up to that point.
            if (!isLoaded()) {
                break;
            }
            JSONObject currentFlight = scheduledFlights.optJSONObject(i);
            FlightItem item = new FlightItem(i);
            JSONObject destination = currentFlight.optJSONObject("arrivalAirport");
            JSONObject origin = currentFlight.optJSONObject("departureAirport");
            // A flight missing either airport keeps a null routeText but is still added to the
            // list.
            if (origin != null && destination != null) {
                String originCity = origin.optString("city");
                String originDestination = destination.optString("city");

                // For example, origin city Rome and destination city Oslo give "Rome", the
                // localized To string, and "Oslo", joined by single spaces. A missing city
                // contributes empty text.
                item.routeText = originCity + " " + context.getString(R.string.To) + " " + originDestination;
            }

            item.json = currentFlight.toString();
            items.add(item);
        }

        return items;
    }
}
