/*
 * On click, extends the parking offer's tracker URL with the airport code, the date, and the
 * departure and arrival date-times, then opens it outside the app. The guards match the ancillary
 * listener's, so nothing opens without a live activity and a tracker URL.
 */
package app.transport;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.time.OffsetDateTime;

import app.poi.AnalyticsTracker;
import utils.AppUtils;

/**
 * Opens the airport parking rental offer with the airport, the flight date and the stay (from the
 * departure to the arrival) added to its link.
 */
public final class ParkingClickListener implements View.OnClickListener {
    public final FlightInfoFragment2 fragment;
    public final AnalyticsTracker ancillary;
    public final String iata;
    public final String date;
    public final OffsetDateTime departure;
    public final OffsetDateTime arrival;
    public final int kind;

    public ParkingClickListener(FlightInfoFragment2 fragment, AnalyticsTracker ancillary, String iata, String date,
                                OffsetDateTime departure, OffsetDateTime arrival, int kind) {
        this.fragment = fragment;
        this.ancillary = ancillary;
        this.iata = iata;
        this.date = date;
        this.departure = departure;
        this.arrival = arrival;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing() || ancillary == null || ancillary.url == null) {
            return;
        }
        Uri.Builder link = Uri.parse(ancillary.url).buildUpon();
        // Strings are checked for emptiness as well as null, so an empty airport code or date adds
        // no parameter.
        if (iata != null && !iata.isEmpty()) {
            link.appendQueryParameter("iata", iata);
        }
        if (date != null && !date.isEmpty()) {
            link.appendQueryParameter("date", date);
        }
        // OffsetDateTime.toString gives ISO-8601 text that includes the offset.
        // appendQueryParameter percent-encodes its ":" and the "+" of a positive offset.
        if (departure != null) {
            link.appendQueryParameter("from", departure.toString());
        }
        if (arrival != null) {
            link.appendQueryParameter("to", arrival.toString());
        }
        AppUtils.openUrlExternally(link.build().toString(), activity);
    }
}
