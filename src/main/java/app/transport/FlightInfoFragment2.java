/*
 * Abstract base for flight detail dialogs that copies fields from a flight's transport JSON into
 * views: baggage claim, on-board amenity glyphs and photos, the layover or arrival section,
 * percentages and delay-distribution entries. bindCheckInActions decides whether the check-in and
 * manage-flight buttons appear, records this in a CheckInOptions, and then hands that object to
 * the subclass's bindActions so it can lay out its own buttons. The photo list is kept in
 * pictureList so that onDestroy can detach its adapter. A location result with code 732 opens map
 * directions to the departure airport, and message event 89 closes the dialog.
 */
package app.transport;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.directions.DirectionsLauncher;
import app.events.MessageEvent;
import app.gallery.ThumbnailAdapter;
import app.guide.deeplink.Cancelable;
import app.locale.UserPrefs;
import app.time.TimeUtils;
import app.travel.helpers.TripHelpers;
import app.thread.SessionListener;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.FontCache;
import com.velbevik.view.component.AutoResizeTextView;
import trip.documents.TalbeVoInfo;

import com.globus.cosmos.guides.R;

import java.time.Duration;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.List;

public abstract class FlightInfoFragment2 extends TransportInfoFragment{
    /**
     * Set only by bindAmenityPhotos when the amenities hold a photo array with at least one
     * element; onDestroy detaches its adapter and sets it back to null.
     */
    public RecyclerView pictureList;

    public FlightInfoFragment2() {
        super();
    }

    /**
     * The estimated claim is offered first, and the plain baggage_claim value is the alternative
     * that AppUtils.nonNullOr may return instead.
     */
    public static String getBaggageClaimText(org.json.JSONObject transport){
        String baggageClaim = transport.optString("estimated_baggage_claim");
        return AppUtils.nonNullOr(baggageClaim, transport.optString("baggage_claim"));
    }

    /**
     * Both conditions must hold. A leg marked from_layover with a missing next_flight_id reads
     * that id as 0 through optInt, so it is not treated as a connection.
     */
    public static boolean isLayoverConnection(org.json.JSONObject transport){
        return transport.optBoolean("from_layover") && transport.optInt("next_flight_id")>0;
    }

    /**
     * When auto-sizing is requested, API 27 and later use the platform's uniform auto-size.
     * Earlier versions get it only if the view is an AutoResizeTextView; a plain TextView keeps
     * its fixed size. The text itself is set in every case.
     */
    public static void setAutoSizeText(String text, boolean isAutofit, int id, View dialogView){
        TextView tv = (TextView) dialogView.findViewById(id);
        if(isAutofit) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                tv.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            } else if (tv instanceof AutoResizeTextView) {
                ((AutoResizeTextView) tv).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            }
        }

        tv.setText(text);
    }

    /**
     * Matching ignores case, so "low" and "Low" both give LOW_RISK. A null or unrecognised level
     * falls through to UNKNOWN_RISK.
     */
    public static String getRiskLabel(Context context, String riskLevel){
        if ("LOW".equalsIgnoreCase(riskLevel))
            return context.getString(R.string.LOW_RISK);
        else if ("MODERATE".equalsIgnoreCase(riskLevel))
            return context.getString(R.string.MODERATE_RISK);
        else if ("HIGH".equalsIgnoreCase(riskLevel))
            return context.getString(R.string.HIGH_RISK);
        else if ("SEVERE".equalsIgnoreCase(riskLevel))
            return context.getString(R.string.SEVERE_RISK);
        else if ("EXTREME".equalsIgnoreCase(riskLevel))
            return context.getString(R.string.EXTREME_RISK);
        return context.getString(R.string.UNKNOWN_RISK);
    }

    /**
     * The section is hidden first and shown again only on the path that returns true. Glyph
     * colours are set whenever the amenities object is non-empty, even when the section then stays
     * hidden because none of the five text fields has content.
     */
    public final boolean bindOnBoardAmenities(View view, org.json.JSONObject transport){
        View onBoardLayout = view.findViewById(R.id.on_board_layout);
        onBoardLayout.setVisibility(View.GONE);
        if(transport.has("user_transport_amenities")){
            org.json.JSONObject amenities = transport.optJSONObject("user_transport_amenities");
            if(amenities!=null && amenities.length()>0){
                // glyphs of the amenities icon font
                setAmenityStatus(R.id.amenities_wifi_tv, "f", amenities.optBoolean("has_wifi"));
                setAmenityStatus(R.id.amenities_food_tv, "e", amenities.optBoolean("has_fresh_food"));
                setAmenityStatus(R.id.amenities_power_tv, "h", amenities.optBoolean("has_power"));
                setAmenityStatus(R.id.amenities_entertainment_tv, "c", amenities.optBoolean("has_entertainment"));


                // Availability booleans alone never reveal the section. At least one descriptive
                // text must be non-blank before the details link gets its listener and the layout
                // becomes visible.
                if(!AppUtils.isBlank(amenities.optString("wifi_text")) || !AppUtils.isBlank(amenities.optString("fresh_food_text")) || !AppUtils.isBlank(amenities.optString("power_text")) ||
                        !AppUtils.isBlank(amenities.optString("entertainment_text")) || !AppUtils.isBlank(amenities.optString("seat_text"))){
                    view.findViewById(R.id.seeDetailAmenitiesTV).setOnClickListener(new ClickHandler(this, transport, 0));
                    onBoardLayout.setVisibility(View.VISIBLE);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Looks up the glyph in the fragment's own root view rather than in a view passed in, and does
     * nothing if that view does not exist yet.
     */
    public final void setAmenityStatus(int id, String status, boolean isOnBoard){
        View view = getView();
        if(view==null)
            return;

        TextView statusTV = (TextView) view.findViewById(id);
        Context context = getContext();
        // The icon font is loaded once into a shared static cache. If loading throws, the field
        // stays null, so the next call tries again.
        if(FontCache.flightAmenitiesFont == null) {
            try {
                FontCache.flightAmenitiesFont = Typeface.createFromAsset(context.getAssets(), "fonts/flight-amenities.ttf");
            } catch (Exception e) {
            }
        }
        statusTV.setTypeface(FontCache.flightAmenitiesFont);
        statusTV.setText(status);
        // The glyph is the same either way; only its colour shows availability, dark grey when the
        // amenity is on board and ultra-light grey when it is not.
        statusTV.setTextColor(isOnBoard? darkGreyColor : ultraLightGreyColor);
    }

    /**
     * A connection shows the layover section and hides the arrival one. Otherwise the arrival
     * section is shown and arrival weather is loaded instead. userTransportId is used only in the
     * connection branch.
     */
    public final void bindLayoverInfo(int userTransportId, boolean isConnection, String arrivalCity, org.json.JSONObject transport, View dialogView){
        if(isConnection) {
            // The remaining layover is read as seconds and multiplied by 1000 for the millisecond
            // formatter. For example, 5400 becomes 5,400,000 ms, which is 90 minutes. A missing,
            // zero or negative value hides the connection-time line.
            long layoverTime = transport.optLong("to_layover_remaining_time");

            TextView connectionTimeTV = (TextView) dialogView.findViewById(R.id.connexion_time_tv);

            if(layoverTime>0) {
                connectionTimeTV.setVisibility(View.VISIBLE);
                String durationStr = AppUtils.formatDurationMillis(layoverTime*1000, getContext());

                connectionTimeTV.setText(getString(R.string.Your_connection_time_is_STRING__, durationStr));
            } else {
                connectionTimeTV.setVisibility(View.GONE);
            }
            View layoverLL = dialogView.findViewById(R.id.layover_layout);
            layoverLL.setVisibility(View.VISIBLE);

            View arrivalLL = dialogView.findViewById(R.id.arrival_layout);
            arrivalLL.setVisibility(View.GONE);

            dialogView.findViewById(R.id.go_to_next_flight_layout).setOnClickListener(new androidx.media3.ui.k(userTransportId, 1, this));
        } else {
            View layoverLL = dialogView.findViewById(R.id.layover_layout);
            layoverLL.setVisibility(View.GONE);
            View arrivalLL = dialogView.findViewById(R.id.arrival_layout);
            arrivalLL.setVisibility(View.VISIBLE);

            loadWeather(getArrivalCoords(transport), arrivalCity, R.id.weatherArrivalView);
        }
    }

    /**
     * Entries are fractions scaled to a whole-number percentage. For example, 0.257 becomes 25.7
     * and is printed as "26 %". A null array leaves the value at 0, and a JSON null entry also
     * gives 0, so both print "0 %".
     */
    public void bindPercent(int id, int ind, org.json.JSONArray percentArray, View view){
        TextView tv = (TextView) view.findViewById(id);
        Context context = view.getContext();

        double value = 0;
        if(percentArray!=null) {
            // In org.json, isNull is also true for an index past the end of the array, so a short
            // array shows 0 rather than failing.
            Number number = percentArray.isNull(ind) ? null : percentArray.optDouble(ind);
            if(number!=null)
                value = number.doubleValue();
            value = value*100;
        }

        tv.setText(AppUtils.formatLocalized(context, "%.0f %%", value));
    }

    /**
     * Called as the last step of bindCheckInActions, after checkInVisible and manageFlightVisible
     * have been written, so subclasses arrange their remaining buttons around those two.
     */
    public abstract void bindActions(CheckInOptions options);

    /**
     * Builds one thumbnail entry for each photo object whose thumbnail URL passes isHttpUrl; other
     * entries, including non-object elements, are skipped. The list is made visible and decorated
     * once the raw array is non-empty, even if no entry survives the filter.
     */
    public final void bindAmenityPhotos(View dialogView, org.json.JSONObject transport){
        if(transport.has("user_transport_amenities")){
            org.json.JSONObject amenities = transport.optJSONObject("user_transport_amenities");
            if(amenities !=null && amenities.has("amenity_photos")){
                org.json.JSONArray photosArray = amenities.optJSONArray("amenity_photos");
                if(photosArray !=null){
                    ArrayList photos = new ArrayList();
                    for (int p = 0; p < photosArray.length(); p++) photos.add(photosArray.opt(p));
                    if(photos.size()!=0) {
                        pictureList = (RecyclerView) dialogView.findViewById(R.id.pictureAmenitiesRV);

                        int leftRightInset = (int) getResources().getDimension(R.dimen.md_default_margin_in_card);
                        int itemSpacing = (int) AppUtils.dpToPx(6, getResources().getDisplayMetrics());
                        // The card margin is used as the outer inset, and items are spaced 6 dp
                        // apart, converted to pixels for the current display.
                        SpacingItemDecoration decorator = new SpacingItemDecoration(leftRightInset, itemSpacing, 0);
                        pictureList.addItemDecoration(decorator, -1);
                        pictureList.setVisibility(View.VISIBLE);

                        List<TalbeVoInfo> docList = new ArrayList<>();

                        for(int i=0; i<photos.size(); i++) {
                            org.json.JSONObject photo = photosArray.optJSONObject(i);
                            if(photo == null) {
                                continue;

                            }
                            // Numbering follows the position in the JSON array, so a skipped photo
                            // leaves a gap. For example, if element 1 is skipped, the entries are
                            // numbered 1 and 3.
                            TalbeVoInfo document = new TalbeVoInfo(i+1);

                            String bigUrl = photo.optString("large_url");
                            // When thumb_url is absent, the large image URL doubles as the
                            // thumbnail, while lastName always holds the large URL.
                            String smallUrl = photo.optString("thumb_url", bigUrl);
                            document.lastName = bigUrl;

                            if (AppUtils.isHttpUrl(smallUrl)) {
                                document.middleName = smallUrl;
                            }

                            if(!AppUtils.isHttpUrl(document.middleName))
                                continue;

                            // The file name comes from the thumbnail URL, not from the large one.
                            String fileName = AppUtils.getFileNameFromUrl(document.middleName);
                            document.firstName = fileName;

                            docList.add(document);

                        }

                        SessionListener callback = new SessionListener(this, 11);
                        // The adapter receives a new ArrayList copy of the collected entries,
                        // together with the callback built just above.
                        ThumbnailAdapter adapter = new ThumbnailAdapter(new ArrayList(docList), callback);
                        pictureList.setAdapter(adapter);

                    }
                }



            }

        }
    }

    /** A flight's baggage claim and its amenity photos, which a private flight binds one by one. */
    public final void bindTransportExtras(View dialogView, org.json.JSONObject transport){
        // Baggage claim and photos are bound independently, so a blank claim does not stop the
        // photos from being shown.
        bindBaggageClaim(dialogView, transport);
        bindAmenityPhotos(dialogView, transport);
    }

    /**
     * A blank claim hides the whole container. Otherwise the title gets a trailing colon and the
     * label shows the claim text.
     */
    public final void bindBaggageClaim(View dialogView, org.json.JSONObject transport){
        String baggageClaim = getBaggageClaimText(transport);
        View container = dialogView.findViewById(R.id.baggageClaimLL);
        if(AppUtils.isBlank(baggageClaim)){
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);

            TextView baggageTitleTV = dialogView.findViewById(R.id.baggageClaimTitleTV);
            baggageTitleTV.setText(getString(R.string.Baggage_claim) + ":");
            baggageTitleTV.setVisibility(View.VISIBLE);

            TextView baggageLabelTV = dialogView.findViewById(R.id.baggageClaimTV);
            baggageLabelTV.setVisibility(View.VISIBLE);
            baggageLabelTV.setText(baggageClaim);
        }
    }

    /**
     * Each of the two buttons needs three things: its feature enabled in conf.flightInfo, a
     * non-blank URL, and at least one whole hour left before departure. Either button on its own
     * reveals the shared root container. If flightInfo is null, neither options flag is touched,
     * yet bindActions still runs.
     */
    public final void bindCheckInActions(OffsetDateTime departure, String departureTZ, org.json.JSONObject transport, ScreenState conf, CheckInOptions options, View dialogView, Context context){
        Temporal departureTemporal = departure;
        Cancelable flightInfo = conf.flightInfo;
        if(flightInfo!=null) {

            if(flightInfo.checkInEnabled) {
                String checkInLink = TripHelpers.getCheckInLink(transport, context);
                boolean checkInVisible = false;

                if(!AppUtils.isBlank(checkInLink)) {
                    // The current time is taken in UTC. When departureTZ is blank, the departure
                    // is used as given; otherwise it is shifted into that zone.
                    Duration timeLeft = TimeUtils.durationBetween(Instant.now().atOffset(ZoneOffset.UTC),
                            AppUtils.isBlank(departureTZ) ? departure : departure.atZoneSameInstant(ZoneId.of(departureTZ)).toOffsetDateTime());

                    // toHours truncates, so 59 minutes left gives 0 and hides the button, while 61
                    // minutes gives 1 and shows it. A departure in the past gives a negative value
                    // and also hides it.
                    if (timeLeft.toHours() > 0) { // don`t show check in if departure is < 1 hour
                        dialogView.findViewById(R.id.flightCheckManageRootCL).setVisibility(View.VISIBLE);

                        View view = dialogView.findViewById(R.id.flightCheckingLL);
                        view.setVisibility(View.VISIBLE);

                        view.setOnClickListener(new MultiActionClickListener(this, transport, timeLeft, checkInLink, context, 0));


                        checkInVisible = true;
                    }
                }
                // Written only when check-in is enabled; otherwise the flag keeps whatever value
                // options already had.
                options.checkInVisible = checkInVisible;

            }

            if(flightInfo.manageFlightEnabled) {
                String checkFlightUrl=null;
                // URLs are tried in this order: the custom website URL when the type is
                // custom_website; otherwise the airline's per-language map keyed first by the
                // user's locale language, then by the app's language setting, then by "en". For
                // example, a user with locale "fr" and no "fr" entry gets the app-language entry,
                // or the "en" entry if that is blank too.
                if("custom_website".equalsIgnoreCase(flightInfo.manageFlightUrlType)) {
                    checkFlightUrl = flightInfo.customManageFlightUrl;
                } else if(transport.has("transport_airline_manage_flight_url")) {
                    String userLanguage = UserPrefs.getInstance(context).locale.getLanguage();
                    org.json.JSONObject urls = transport.optJSONObject("transport_airline_manage_flight_url");
                    // A value that is not a JSON object is replaced by an empty map, so every
                    // lookup returns an empty string and the button stays hidden.
                    if (urls == null) urls = new org.json.JSONObject();
                    checkFlightUrl = urls.optString(userLanguage);
                    if (AppUtils.isBlank(checkFlightUrl)) {
                        checkFlightUrl = urls.optString(AppSettings.getInstance(context).language);
                    }
                    if (AppUtils.isBlank(checkFlightUrl)) {
                        checkFlightUrl = urls.optString("en");
                    }

                }

                boolean manageFlightVisible = false;
                if(!AppUtils.isBlank(checkFlightUrl)) {
                    Duration timeLeft = TimeUtils.durationBetween(Instant.now().atOffset(ZoneOffset.UTC),
                            !AppUtils.isBlank(departureTZ) ? departure.atZoneSameInstant(ZoneId.of(departureTZ)).toOffsetDateTime() : departure);
                    if (timeLeft.toHours() > 0) { // don`t show manage flight if departure is < 1 hour
                        dialogView.findViewById(R.id.flightCheckManageRootCL).setVisibility(View.VISIBLE);

                        View view = dialogView.findViewById(R.id.manageFlightBtn);


                        view.setVisibility(View.VISIBLE);

                        view.setOnClickListener(new androidx.media3.ui.r_2(this, transport, checkFlightUrl, context, 1));


                        manageFlightVisible = true;
                    }
                }
                // As with check-in, the flag changes only when the manage-flight feature is
                // enabled.
                options.manageFlightVisible = manageFlightVisible;
            }
        }
        bindActions(options);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the adapter and the reference lets the list and its items be released along
        // with the fragment.
        if(pictureList !=null){
            pictureList.setAdapter(null);
            pictureList = null;
        }

    }

    @Override
    public final void onLocationReceived(int requestCode, Location location) {
        // Base handling runs for every request code before this class checks for the directions
        // request.
        super.onLocationReceived(requestCode, location);

        // 732: location requested for the directions to the departure airport
        if(requestCode == 732) {
            DirectionsLauncher.openDirectionsOnMap(location, departureLocation, departureAirport, this);
        }
    }

    @Override
    public final void onResult(MessageEvent event) {
        // Event 89 only closes the dialog and is not passed on; every other event goes to the base
        // class.
        if(MessageEvent.matches(event, 89)) {
            dismiss();
        } else
            super.onResult(event);
    }

    /**
     * Shows entry index of the delay distribution in the view with the given id, or hides the
     * view when the distribution has no such entry.
     */
    public final void bindDistributionIndex(int viewId, int index, org.json.JSONArray grades, android.view.View root) {
        android.widget.TextView view = root.findViewById(viewId);
        if (view == null) {
            return;
        }
        // opt returns null for an index past the end, as it does when the array itself is null, so
        // both cases hide the view.
        Object grade = grades != null ? grades.opt(index) : null;
        if (grade == null) {
            view.setVisibility(android.view.View.GONE);
            return;
        }
        view.setVisibility(android.view.View.VISIBLE);
        // An object entry is shown as its label and value joined by a space; for example,
        // {"label":"On time","value":"80%"} becomes "On time 80%". Any other value is shown
        // through String.valueOf, so 0.4 becomes "0.4".
        if (grade instanceof org.json.JSONObject) {
            org.json.JSONObject entry = (org.json.JSONObject) grade;
            view.setText(entry.optString("label", "") + " " + entry.optString("value", ""));
        } else {
            view.setText(String.valueOf(grade));
        }
    }
}
