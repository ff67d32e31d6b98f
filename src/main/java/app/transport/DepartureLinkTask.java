/*
 * Builds a web link for the flight's departure on a background thread and then opens it in a web
 * dialog inside the fragment. doInBackground fills the tracker's URL template with the reservation
 * number, departure airport, airline, flight number and departure date. It then passes the text,
 * the cached currency name and the database time zone to AppUtils.replaceTemplateVars.
 * onPostExecute shows the resulting URL unless the fragment is unavailable or the URL is blank.
 */
package app.transport;

import android.content.Context;

import app.fragments.FragmentUtils;
import app.guide.store.TripDatabase;
import app.poi.AnalyticsTracker;
import app.poi3.Currency2;
import app.time.TimeUtils;
import app.ui.BaseTask;
import app.util2.AppUtils;
import app.webdialog.WebDialogFragment;

public final class DepartureLinkTask extends BaseTask {

    public final FlightInfoFragment2 fragment;
    public final Context context;
    public final AnalyticsTracker template;
    /**
     * A null reservation number becomes an empty string before it is inserted.
     */
    public final String reservationNumber;
    /**
     * Inserted as-is: a null value makes String.replace throw, and the raw template is then used
     * instead.
     */
    public final String departureIata;
    /**
     * Like departureIata, a null airline throws inside replace and leads to the fallback link.
     */
    public final String airline;
    public final String flightNumber;
    public final String departureDate;

    public DepartureLinkTask(FlightInfoFragment2 fragment, Context context, AnalyticsTracker template, String reservationNumber, String departureIata, String airline, String flightNumber, String departureDate) {
        this.fragment = fragment;
        this.context = context;
        this.template = template;
        this.reservationNumber = reservationNumber;
        this.departureIata = departureIata;
        this.airline = airline;
        this.flightNumber = flightNumber;
        this.departureDate = departureDate;
    }

    @Override
    public final Object doInBackground() {
        String currencyValue = "";
        try {
            TripDatabase db = TripDatabase.getInstance(context);
            String urlTemplate = template.url
                    .replace("---rn---", AppUtils.nonNullOr(reservationNumber, ""))
                    .replace("---dep_air_iata---", departureIata)
                    .replace("---airline---", airline)
                    .replace("---flight_num---", (AppUtils.isBlank(flightNumber) ? "" : flightNumber))
                    .replace("---dep_date---", (AppUtils.isBlank(departureDate) ? "" : departureDate));
            // The currency name stays empty when no currency is cached.
            Currency2 currency = Currency2.getCachedCurrency(db);
            if (currency != null) {
                currencyValue = currency.name;
            }
            return AppUtils.urlOrEmpty(AppUtils.replaceTemplateVars(context, urlTemplate, currencyValue, TimeUtils.getTimeZone(db)));
        } catch (Exception e) {
            // Any exception yields the template URL with its placeholders unfilled.
            return AppUtils.urlOrEmpty(template.url);
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        String replacedUrl = (String) result;
        if (FragmentUtils.isFragmentUnavailable(fragment) || AppUtils.isBlank(replacedUrl)) {
            return;
        }
        // The dialog is added to the child fragment manager, so it belongs to this fragment.
        WebDialogFragment.showWithId(-1, replacedUrl, true, fragment.getChildFragmentManager());
    }
}
