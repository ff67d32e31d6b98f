/*
 * On click, starts from the tracker's URL, appends each non-empty flight detail as a query
 * parameter, and opens the result outside the app through AppUtils. Nothing happens while the
 * fragment has no activity or its activity is finishing. Nothing happens either when there is no
 * tracker or the tracker has no URL.
 */
package app.transport;

import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.poi.AnalyticsTracker;
import utils.AppUtils;

/**
 * Opens an airport ancillary offer (kind 0 transfer, 1 baggage protection, 2 lounge) with the
 * flight's details added to its link.
 */
public final class AncillaryClickListener implements View.OnClickListener {
    public final FlightInfoFragment2 fragment;
    public final AnalyticsTracker ancillary;
    public final String iata;
    public final String referenceCode;
    public final String date;
    public final String bookingCode;
    public final String airline;
    public final int kind;

    public AncillaryClickListener(FlightInfoFragment2 fragment, AnalyticsTracker ancillary, String iata, String referenceCode,
                                  String date, String bookingCode, String airline, int kind) {
        this.fragment = fragment;
        this.ancillary = ancillary;
        this.iata = iata;
        this.referenceCode = referenceCode;
        this.date = date;
        this.bookingCode = bookingCode;
        this.airline = airline;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // The activity check comes first because a click can arrive after the fragment is
        // detached, when getActivity returns null.
        if (activity == null || activity.isFinishing() || ancillary == null || ancillary.url == null) {
            return;
        }
        // buildUpon keeps the URL's existing query, so these parameters follow any already
        // present. appendQueryParameter encodes each value.
        Uri.Builder link = Uri.parse(ancillary.url).buildUpon();
        appendIfSet(link, "iata", iata);
        appendIfSet(link, "reference", referenceCode);
        appendIfSet(link, "date", date);
        appendIfSet(link, "booking", bookingCode);
        appendIfSet(link, "airline", airline);
        AppUtils.openUrlExternally(link.build().toString(), activity);
    }

    /**
     * Null and empty values are both skipped. For example, a null bookingCode leaves "booking" out
     * of the link rather than adding "booking=" with no value.
     */
    private static void appendIfSet(Uri.Builder link, String name, String value) {
        if (value != null && !value.isEmpty()) {
            link.appendQueryParameter(name, value);
        }
    }
}
