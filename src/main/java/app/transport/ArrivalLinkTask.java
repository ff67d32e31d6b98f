/*
 * Builds a web link for the flight's arrival on a background thread and then opens it in a web
 * dialog inside the fragment. doInBackground fills the tracker's URL template with the arrival
 * airport, date and time and with the voyage end date and time read from the trip database. It
 * then passes the text, the cached currency name and the database time zone to
 * AppUtils.replaceTemplateVars. onPostExecute casts its argument to String, which matches what
 * doInBackground returns, and shows that URL.
 */
package app.transport;

import android.content.Context;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import app.fragments.FragmentUtils;
import app.guide.store.TripDatabase;
import app.links.ImageUrls;
import app.poi.AnalyticsTracker;
import app.poi3.Currency2;
import app.time.TimeUtils;
import app.travel.helpers.TripHelpers;
import app.ui.BaseTask;
import app.util2.AppUtils;
import app.webdialog.WebDialogFragment;

public final class ArrivalLinkTask extends BaseTask {

    public final FlightInfoFragment2 fragment;
    public final Context context;
    public final AnalyticsTracker template;
    /**
     * Inserted without a blank check: String.replace throws NullPointerException on a null
     * replacement, which sends doInBackground to its fallback.
     */
    public final String arrivalIata;
    public final String arrivalDate;
    public final String arrivalTime;

    public ArrivalLinkTask(FlightInfoFragment2 fragment, Context context, AnalyticsTracker template, String arrivalIata, String arrivalDate, String arrivalTime) {
        this.fragment = fragment;
        this.context = context;
        this.template = template;
        this.arrivalIata = arrivalIata;
        this.arrivalDate = arrivalDate;
        this.arrivalTime = arrivalTime;
    }

    @Override
    public final Object doInBackground() {
        String currencyValue = "";
        try {
            TripDatabase db = TripDatabase.getInstance(context);
            String urlTemplate = template.url
                    .replace("---a_d_iata---", arrivalIata)
                    .replace("---f_d_date---", (AppUtils.isBlank(arrivalDate) ? "" : arrivalDate))
                    .replace("---f_d_time---", (AppUtils.isBlank(arrivalTime) ? "" : arrivalTime));

            // A null end time makes end.format throw, and the catch below then returns the raw
            // template.
            OffsetDateTime end = TripHelpers.queryVoyageEndTime(db);

            // Formatted as four-digit year, month and day, and as 24-hour hour:minute, using
            // ImageUrls.locale.
            urlTemplate = urlTemplate.replace("---f_r_date---", end.format(DateTimeFormatter.ofPattern("yyyy-MM-dd", ImageUrls.locale)))
                    .replace("---f_r_time---",end.format(DateTimeFormatter.ofPattern("HH:mm", ImageUrls.locale)));

            // The currency stays an empty string when nothing is cached.
            Currency2 currency = Currency2.getCachedCurrency(db);
            if (currency != null) {
                currencyValue = currency.name;
            }
            return AppUtils.urlOrEmpty(AppUtils.replaceTemplateVars(context, urlTemplate, currencyValue, TimeUtils.getTimeZone(db)));
        } catch (Exception e) {
            // Any failure, including database access, falls back to the unfilled template,
            // placeholders and all.
            return AppUtils.urlOrEmpty(template.url);
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        String replacedUrl = (String) result;
        // Skips the dialog when the fragment can no longer host it or no usable URL came back.
        if (FragmentUtils.isFragmentUnavailable(fragment) || AppUtils.isBlank(replacedUrl)) {
            return;
        }
        WebDialogFragment.showWithId(-1, replacedUrl, true, fragment.getChildFragmentManager());
    }
}
