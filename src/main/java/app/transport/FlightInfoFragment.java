/*
 * Fills a flight detail dialog from one transport JSON object. bindTransportDetails reads the
 * JSON, formats dates, times, gates, terminals and day offsets, and shows or hides each view. It
 * then starts background tasks for tags, check-in details and airport data, and any exception
 * during binding dismisses the dialog. bindAirportGuides stores the guide views and photo holders
 * in fields and loads a static map picture for each airport it can place. refreshAirportGuides
 * disables the guide buttons through loadAirportData, which reads those fields, so it runs after
 * bindAirportGuides; onDestroy clears the fields again.
 */
package app.transport;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.GenericCallbackAdapter;
import app.guide.store.DbMigration;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.helpers.AppHelper;
import app.concurrent.AppExecutors;
import app.events.ImageLoader;
import app.locale.UserPrefs;
import app.task.ActionTask;
import app.travel.helpers.TripHelpers;
import app.ui.MultiHandler;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.util2.UserPreferences;
import app.util3.WebUtils;
import com.bumptech.glide.Priority;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;
import compat.ColorCompat;
import dates.TimeUtils;
import geo.GeoPoint;
import org.json.JSONObject;
import query.CursorQuery;
import tasks.StringConcat;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Future;

/**
 * Adds flight-specific binding on top of FlightInfoFragment2, whose members (getMessage, editBtn,
 * bindHeader and the other bind helpers) are used here as inherited.
 */
public class FlightInfoFragment extends FlightInfoFragment2 {

    /**
     * Guide views and holders are null until bindAirportGuides assigns them from the inflated
     * transport view, and null again after onDestroy.
     */
    public View departureAirportGuideIcon;
    public View departureAirportGuideText;
    public View arrivalAirportGuideIcon;
    public View arrivalAirportGuideText;
    public View departureAirportGuideLayout;
    public View arrivalAirportGuideLayout;
    /**
     * Each holder wraps one airport photo view; its target is cast to ImageViewWithCallBack
     * wherever it is used.
     */
    public GenericCallbackAdapter departurePhotoHolder;
    public GenericCallbackAdapter arrivalPhotoHolder;
    /**
     * Future returned by the cache executor in refreshAirportGuides; each later refresh passes it
     * back in with the new task.
     */
    public Future pendingAirportTask;

    // Loads a static map picture centered on the airport into the given view.
    public static void loadStaticMap(GeoPoint point, String airportName, String key, ImageViewWithCallBack target, Context ctx) {
        // The picture file name comes from airportName, so each airport name gets its own file
        // name in the map directory.
        StoragePaths storagePaths = StoragePaths.getInstance(ctx);
        // The URL is built by plain concatenation of latitude and longitude, with only the key
        // filled through %s. For example, a point at 51.47, -0.45 gives center=51.47,-0.45 at zoom
        // 14 and 640x640 pixels, requested at immediate priority.
        ImageLoader.loadImage(storagePaths.arPictureName(airportName),
                String.format("https://maps.googleapis.com/maps/api/staticmap?center=" + point.latitude + ","
                        + point.longitude + "&zoom=14&size=640x640&key=%s", key),
                storagePaths.mapDir(), Priority.IMMEDIATE, target);
    }

    /**
     * Builds an "operated by" line as HTML: a light gray Operated_by label, a space, then a name
     * and a number in parentheses. The explicit operator_name and operator_number from the JSON
     * win. Only when either is blank does it fall back to the company name and transport number,
     * and then only for a tracked transport. Example: operator_name "Air X", operator_number "AX
     * 12" gives the gray label followed by "Air X (AX 12)".
     */
    public static void showOperator(String transportNumber, boolean isTracked, boolean hasCompanyName, String companyName, JSONObject transportJSON, View transportInfoView, Context ctx) {
        String operatorName = transportJSON.optString("operator_name");
        String operatorNumber = transportJSON.optString("operator_number");
        String operatorInfo = "";

        if (!AppUtils.isBlank(operatorName) && !AppUtils.isBlank(operatorNumber)) {
            operatorInfo += StringConcat.concat("" + WebUtils.color(ctx.getString(R.string.Operated_by), AppUtils.toHexColor(ColorCompat.getColor(ctx, R.color.light_gray))), " ") + operatorName + " (" + operatorNumber + ")";
        } else if (isTracked && hasCompanyName && !AppUtils.isBlank(companyName) && !AppUtils.isBlank(transportNumber)) {
            operatorInfo += StringConcat.concat("" + WebUtils.color(ctx.getString(R.string.Operated_by), AppUtils.toHexColor(ColorCompat.getColor(ctx, R.color.light_gray))), " ") + companyName + " (" + transportNumber + ")";
        }

        // With no usable pair the text view is hidden, so an empty "operated by" line never shows.
        if (AppUtils.isBlank(operatorInfo)) {
            transportInfoView.findViewById(R.id.transportCraftDuplicateTV).setVisibility(View.GONE);
        } else {
            ((TextView) transportInfoView.findViewById(R.id.transportCraftDuplicateTV)).setText(AppUtils.fromHtml(operatorInfo));
            transportInfoView.findViewById(R.id.transportCraftDuplicateTV).setVisibility(View.VISIBLE);
        }
    }

    /**
     * TripHelpers picks a mode from the scheduled and estimated departure and the tracked and
     * cancelled flags, plus a background color for it. Each known mode sets the text and color,
     * shows the label, and returns the same localized string. bindTransportDetails passes that
     * string on to the airport click listeners as the status.
     */
    public static String setStatusText(OffsetDateTime departure, OffsetDateTime estimatedDeparture, JSONObject transportJSON, TextView statusTV) {
        boolean isTracked = transportJSON.optBoolean("is_tracked");
        boolean cancelled = transportJSON.optBoolean("cancelled");
        ReminderMode reminderMode = TripHelpers.getTripMode(departure, estimatedDeparture, isTracked, cancelled);
        Context ctx = statusTV.getContext();
        int color = TripHelpers.getTripModeColor(reminderMode, cancelled, ctx);

        switch (reminderMode) {
            case MODE_EARLY:
                statusTV.setText(ctx.getString(R.string.Early_departure));
                statusTV.setBackgroundColor(color);
                statusTV.setVisibility(View.VISIBLE);
                return ctx.getString(R.string.Early_departure);
            case MODE_DELAY:
                statusTV.setText(ctx.getString(R.string.Delayed));
                statusTV.setBackgroundColor(color);
                statusTV.setVisibility(View.VISIBLE);
                return ctx.getString(R.string.Delayed);
            case MODE_ON_TIME:
                statusTV.setText(ctx.getString(R.string.On_Time));
                statusTV.setBackgroundColor(color);
                statusTV.setVisibility(View.VISIBLE);
                return ctx.getString(R.string.On_Time);
            case MODE_CANCELED:
                statusTV.setText(ctx.getString(R.string.Cancelled));
                statusTV.setBackgroundColor(color);
                statusTV.setVisibility(View.VISIBLE);
                return ctx.getString(R.string.Cancelled);
            // Any other mode hides the label and returns an empty string, so callers get "" rather
            // than null.
            default:
                statusTV.setVisibility(View.GONE);
                return "";
        }
    }

    /**
     * Sets visibility for the three section titles from the check-in options and the current
     * message JSON. Each title is set both ways, so calling this again after the options change
     * corrects an earlier result.
     */
    @Override
    public final void bindActions(CheckInOptions checkInOptions) {

        // The departure title shows if the departure location is valid or if any one of lounge,
        // boarding, baggage drop, security or check-in is enabled.
        if (GeoUtils.isValidLocation(departureLocation) ||
                checkInOptions.showLounge || checkInOptions.showBoarding || checkInOptions.showBaggageDrop
                || checkInOptions.showSecurity || checkInOptions.showCheckIn) {
            getView().findViewById(R.id.depInfoTitle).setVisibility(VISIBLE);
        } else {
            getView().findViewById(R.id.depInfoTitle).setVisibility(GONE);
        }

        // The header title depends only on notes, amenities and the COVID section.
        if (checkInOptions.showHeaderNotes || checkInOptions.showAmenities || checkInOptions.showCovidInfo) {
            getView().findViewById(R.id.depInfoHeaderTitle).setVisibility(VISIBLE);
        } else {
            getView().findViewById(R.id.depInfoHeaderTitle).setVisibility(GONE);
        }

        JSONObject transportJSON = getMessage();
        // isProcessing holds whether this flight is a layover connection, which counts as arrival
        // content.
        boolean isProcessing = isLayoverConnection(transportJSON);
        boolean hasArrival = TransportInfoFragment.getArrivalCoords(transportJSON).isValid();
        boolean hasBaggageSection = !AppUtils.isBlank(getBaggageClaimText(transportJSON));
        // The arrival title shows if there are valid arrival coordinates, arrival info is
        // requested, there is non-blank baggage claim text, or the flight is a layover connection.
        if (hasArrival || checkInOptions.showArrivalInfo || hasBaggageSection || isProcessing) {
            getView().findViewById(R.id.arrivalInfoTitle).setVisibility(VISIBLE);
        } else {
            getView().findViewById(R.id.arrivalInfoTitle).setVisibility(View.GONE);
        }
    }

    /**
     * Returns before touching any view when the fragment is unavailable. Otherwise it sets the
     * guide buttons' enabled state first and then queues an ActionTask with both airport keys on
     * the network executor.
     */
    public final void loadAirportData(String depAirport, String arrAirport, boolean setEnabled) {
        if (GuideUtilsKt.isFragmentUnavailable(this)) return;
        setGuideButtonsEnabled(setEnabled);
        AppExecutors.runNetwork(new ActionTask(this, depAirport, arrAirport, 2));
    }

    /**
     * Needs every guide field assigned by bindAirportGuides; called before that or after
     * onDestroy, the first dereference throws a NullPointerException.
     */
    public final void setGuideButtonsEnabled(boolean enabled) {
        departureAirportGuideIcon.setEnabled(enabled);
        departureAirportGuideText.setEnabled(enabled);
        arrivalAirportGuideIcon.setEnabled(enabled);
        arrivalAirportGuideText.setEnabled(enabled);
        ((ImageViewWithCallBack) departurePhotoHolder.target).setEnabled(enabled);
        ((ImageViewWithCallBack) arrivalPhotoHolder.target).setEnabled(enabled);
    }

    /**
     * Looks up and stores the guide views and builds the two photo holders. Their width ratio is
     * 1.0 and their height comes from a dimension resource. A departure map is loaded only when
     * the departure coordinates are valid. An arrival map is loaded only when there is no layover
     * and the arrival coordinates are valid. Both guide layouts start hidden, and nothing in this
     * method makes them visible again.
     */
    public final void bindAirportGuides(final JSONObject transportJSON,
                                   final OffsetDateTime estimatedDeparture,
                                   final OffsetDateTime departure,
                                   final int previousFlightId,
                                   boolean hasLayover,
                                   String status,
                                   final String arrivalTerminal,
                                   final String departureTerminal,
                                   final JSONObject arrivalAirport,
                                   final JSONObject departureAirport, final String departureGate,
                                   final boolean finalDepartureGate,
                                   final String estimatedArrivalGate,
                                   final OffsetDateTime arrival,
                                   final OffsetDateTime estimatedArrival,
                                   final boolean finalArrivalGate,
                                   final View transportInfoView,
                                   final Context ctx) {
        departureAirportGuideLayout = transportInfoView.findViewById(R.id.dep_airport_guide_ll);
        arrivalAirportGuideLayout = transportInfoView.findViewById(R.id.arr_airport_guide_ll);

        // Hiding both layouts first means a rebind never leaves a layout shown from an earlier
        // flight.
        departureAirportGuideLayout.setVisibility(View.GONE);
        arrivalAirportGuideLayout.setVisibility(View.GONE);

        departurePhotoHolder = new GenericCallbackAdapter(1.0F, AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, transportInfoView.getContext()), (ImageViewWithCallBack) transportInfoView.findViewById(R.id.photo_airport_dep_iv));
        arrivalPhotoHolder = new GenericCallbackAdapter(1.0F, AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, transportInfoView.getContext()), (ImageViewWithCallBack) transportInfoView.findViewById(R.id.photo_airport_arr_iv));
        departureAirportGuideIcon = transportInfoView.findViewById(R.id.departureAirportGuideIconTV);
        departureAirportGuideText = transportInfoView.findViewById(R.id.departureAirportGuideTextTV);
        arrivalAirportGuideIcon = transportInfoView.findViewById(R.id.arrivalAirportGuideIconTV);
        arrivalAirportGuideText = transportInfoView.findViewById(R.id.arrivalAirportGuideTextTV);

        // The map key is decrypted from three string resources and used only for the static map
        // requests below.
        String key = AppUtils.decryptResource(R.string.mga_sk, R.string.mga_em, R.string.mga_ss, ctx);

        GeoPoint departureLatLng = TransportInfoFragment.getDepartureCoords(transportJSON);
        if (departureLatLng.isValid()) {

            // One listener serves both the guide layout and the photo, so a tap on either opens
            // the same departure guide. Its last argument is 0 here and 1 for arrival.
            AirportClickListener departureClickListener = new AirportClickListener(this, departureAirport, transportJSON, status, departureGate, estimatedDeparture, departure, finalDepartureGate, departureTerminal, previousFlightId, 0);
            departureAirportGuideLayout.setOnClickListener(departureClickListener);
            ((ImageViewWithCallBack) departurePhotoHolder.target).setOnClickListener(departureClickListener);
            // The photo stays hidden while the map loads, and its image callback is set before the
            // load starts.
            departurePhotoHolder.setVisible(View.GONE);
            departurePhotoHolder.setImageCallback(new DbMigration(this, 9));
            // The map name is the lowercased IATA code when present; otherwise it is built from
            // the transport id. Example: "LHR" gives "lhr", and no code with id 42 gives
            // "dep_a_map42".
            String airportName = (departureAirport != null && !AppUtils.isBlank(departureAirport.optString("iata"))) ? departureAirport.optString("iata").toLowerCase() : "dep_a_map" + transportJSON.optInt("id");
            loadStaticMap(departureLatLng, airportName, key, (ImageViewWithCallBack) departurePhotoHolder.target, ctx);
        } else {
            departurePhotoHolder.setVisible(View.GONE);
        }

        GeoPoint arrivalLatLng = TransportInfoFragment.getArrivalCoords(transportJSON);
        // A layover hides the arrival photo even when the arrival coordinates are valid.
        if (hasLayover || !arrivalLatLng.isValid()) {
            arrivalPhotoHolder.setVisible(View.GONE);
        } else {
            AirportClickListener arrivalClickListener = new AirportClickListener(this, arrivalAirport, transportJSON, status, estimatedArrivalGate, estimatedArrival, arrival, finalArrivalGate, arrivalTerminal, previousFlightId, 1);
            arrivalAirportGuideLayout.setOnClickListener(arrivalClickListener);
            ((ImageViewWithCallBack) arrivalPhotoHolder.target).setOnClickListener(arrivalClickListener);
            arrivalPhotoHolder.setVisible(View.GONE);
            arrivalPhotoHolder.setImageCallback(new MultiHandler(this, 7));
            // Same naming rule as departure, with an "arr_a_map" prefix, so id 42 without a code
            // gives "arr_a_map42".
            String airportName = (arrivalAirport != null && !AppUtils.isBlank(arrivalAirport.optString("iata"))) ? arrivalAirport.optString("iata").toLowerCase() : "arr_a_map" + transportJSON.optInt("id");
            loadStaticMap(arrivalLatLng, airportName, key, (ImageViewWithCallBack) arrivalPhotoHolder.target, ctx);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, since the fragment framework adds it to the
        // container.
        return inflater.inflate(R.layout.trip_flight_dialog, container, false);
    }

    @Override
    public final void onDestroy() {
        // Clears the view and holder references set in bindAirportGuides after the superclass has
        // finished its own teardown.
        super.onDestroy();
        departureAirportGuideIcon = null;
        departureAirportGuideText = null;
        arrivalAirportGuideIcon = null;
        arrivalAirportGuideText = null;
        departurePhotoHolder = null;
        arrivalPhotoHolder = null;
        departureAirportGuideLayout = null;
        arrivalAirportGuideLayout = null;
    }

    /**
     * Builds one key per airport as the lowercased IATA code plus "_airport", for example "JFK"
     * gives "jfk_airport". A null airport leaves its key as "".
     */
    public final void refreshAirportGuides(final JSONObject departureAirport,
                                      final JSONObject arrivalAirport, final Context ctx) {
        String depAirport = "";
        String arrAirport = "";
        if (departureAirport != null) {
            // optString yields "" for a missing code, so an airport object without iata still
            // gives "_airport".
            depAirport = departureAirport.optString("iata").toLowerCase() + "_airport";
        }
        if (arrivalAirport != null) {
            arrAirport = arrivalAirport.optString("iata").toLowerCase() + "_airport";
        }

        // Passing false disables every guide button before the new airport data is requested.
        loadAirportData(depAirport, arrAirport, false);
        // The previous future goes in with the new task and the returned future replaces it, so
        // each refresh hands the last pending task to the executor helper.
        pendingAirportTask = AppExecutors.cancelAndRunCache(new BackgroundTask(this, depAirport, arrAirport, ctx, 2), pendingAirportTask);
    }

    /**
     * Binds the whole dialog from the transport JSON. The order matters: the status must exist
     * before the airport guides are bound, and the guides must be bound before the refresh that
     * disables their buttons. Any exception at any step dismisses the dialog.
     */
    @Override
    public final void bindTransportDetails(final View transportInfoView, final JSONObject transportJSON) {
        try {
            final Context ctx = transportInfoView.getContext();
            // Later code null-checks departure and arrival before formatting them, so parsing may
            // yield null.
            final OffsetDateTime estimatedDeparture = AppHelper.parseOffsetDateTime(transportJSON.optString("estimated_departure"));
            final OffsetDateTime departure = AppHelper.parseOffsetDateTime(transportJSON.optString("departure"));

            // optInt gives 0 when a linked flight id is absent.
            int previousFlightId = transportJSON.optInt("previous_flight_id");
            int nextFlightId = transportJSON.optInt("next_flight_id");
            boolean hasLayover = isLayoverConnection(transportJSON);

            final String company = transportJSON.optString("airline_code");
            final String number = transportJSON.optString("flight_number");
            String transportNumber;
            // Airline code and flight number are joined with a space, for example "BA" and "117"
            // give "BA 117". If either is blank, the generic transport_number field is used
            // instead.
            if (!AppUtils.isBlank(company) && !AppUtils.isBlank(number)) {
                transportNumber = company + " " + number;
            } else {
                transportNumber = transportJSON.optString("transport_number");
            }

            bindHeader(transportInfoView, transportJSON);

            // The returned status text is kept for the airport click listeners.
            final String status = setStatusText(departure, estimatedDeparture, transportJSON, transportInfoView.findViewById(R.id.cancelledTV));

            String company_logo_small = transportJSON.optString("company_logo_small");
            StoragePaths storagePaths = StoragePaths.getInstance(ctx);
            // The logo is loaded only for an http URL, under a name built from the URL's file
            // name. Any other value hides the logo view.
            if (AppUtils.isHttpUrl(company_logo_small)) {
                String transportImgName = "picture_company_logo_img_" + AppUtils.getFileNameFromUrl(company_logo_small).toLowerCase();
                ImageView logoImgView = transportInfoView.findViewById(R.id.headerTransportLogoIV);
                ImageLoader.loadImage(transportImgName, company_logo_small, storagePaths.graphicsDir(), Priority.IMMEDIATE, logoImgView);
            } else {
                transportInfoView.findViewById(R.id.headerTransportLogoIV).setVisibility(View.GONE);
            }

            final String estArrivalTerminal = transportJSON.optString("estimated_arrival_terminal");
            final String estimatedDepartureTerminal = transportJSON.optString("estimated_departure_terminal");

            // Estimated terminals win over scheduled ones whenever they are non-blank.
            final String arrivalTerminal = AppUtils.isBlank(estArrivalTerminal) ? transportJSON.optString("arrival_terminal") : estArrivalTerminal;
            final String departureTerminal = AppUtils.isBlank(estimatedDepartureTerminal) ? transportJSON.optString("departure_terminal") : estimatedDepartureTerminal;

            final JSONObject arrivalAirport = transportJSON.optJSONObject("transport_arrival_airport");
            final JSONObject departureAirport = transportJSON.optJSONObject("transport_departure_airport");

            boolean hasArrivalAirportCodes = false;
            TextView codeArrivalTitleTV = transportInfoView.findViewById(R.id.codeArrivalTitleTV);
            // Each code view starts hidden and is shown only when its airport object has a
            // non-blank IATA code.
            codeArrivalTitleTV.setVisibility(View.GONE);

            String arrivalAirportIata;
            if (arrivalAirport != null && !AppUtils.isBlank(arrivalAirportIata = arrivalAirport.optString("iata"))) {
                hasArrivalAirportCodes = true;
                codeArrivalTitleTV.setVisibility(View.VISIBLE);
                codeArrivalTitleTV.setText(arrivalAirportIata);
            }

            boolean hasDepartureAirportCodes = false;
            final TextView codeDepartureTitleTV = transportInfoView.findViewById(R.id.codeDepartureTitleTV);
            codeDepartureTitleTV.setVisibility(View.GONE);

            String departureAirportIata;
            if (departureAirport != null && !AppUtils.isBlank(departureAirportIata = departureAirport.optString("iata"))) {
                hasDepartureAirportCodes = true;
                codeDepartureTitleTV.setVisibility(View.VISIBLE);
                codeDepartureTitleTV.setText(departureAirportIata);
            }

            String transport_type = transportJSON.optString("transport_type");
            TextView iconFlightMode = transportInfoView.findViewById(R.id.iconTransportMode);
            String transportIcon = AppUtils.getTransportIcon(transport_type);
            iconFlightMode.setText(transportIcon);

            String departure_city = AppUtils.nonNullOr(transportJSON.optString("departure_city"), "");
            String arrival_city = AppUtils.nonNullOr(transportJSON.optString("arrival_city"), "");

            TextView departureTitleTV = transportInfoView.findViewById(R.id.departureTitleTV);
            TextView arrivalTitleTV = transportInfoView.findViewById(R.id.arrivalTitleTV);
            departureTitleTV.setText(departure_city);
            arrivalTitleTV.setText(arrival_city);

            // This overrides the per-side visibility above: both codes show only when both exist.
            // If the arrival has "CDG" and the departure has no code, both views are hidden.
            codeArrivalTitleTV.setVisibility(hasArrivalAirportCodes && hasDepartureAirportCodes ? VISIBLE : GONE);
            codeDepartureTitleTV.setVisibility(hasArrivalAirportCodes && hasDepartureAirportCodes ? VISIBLE : GONE);

            final String companyName = transportJSON.optString("airline_company");

            boolean isNoCompanyName = AppUtils.isBlank(companyName);
            View layoutCICL = transportInfoView.findViewById(R.id.compNumberTL);
            layoutCICL.setVisibility(View.VISIBLE);

            boolean isNoTransportName = AppUtils.isBlank(transportNumber);
            boolean hasTransportNumber = !isNoTransportName;
            View transportNumberValue = transportInfoView.findViewById(R.id.transportNumberValueTV);
            transportNumberValue.setVisibility(View.VISIBLE);

            TextView companyValueTV = transportInfoView.findViewById(R.id.companyValueTV);
            boolean hasCompanyName = !isNoCompanyName;
            companyValueTV.setVisibility(View.VISIBLE);

            // Company and number row: both blank hides the whole row. Only a company hides the
            // number view, and only a number hides the company view. With both present, both are
            // filled.
            if (isNoCompanyName || isNoTransportName) {
                if (AppUtils.isBlank(companyName) && AppUtils.isBlank(transportNumber)) {
                    layoutCICL.setVisibility(GONE);
                } else if (!isNoCompanyName) {
                    transportNumberValue.setVisibility(GONE);
                    companyValueTV.setText(companyName);
                } else if (!isNoTransportName) {
                    companyValueTV.setVisibility(GONE);
                    ((TextView) transportNumberValue).setText(transportNumber);
                }
            } else {
                ((TextView) transportNumberValue).setText(transportNumber);
                companyValueTV.setText(companyName);
            }

            if (departure != null) {
                TextView dateDepartureTV = transportInfoView.findViewById(R.id.dateDepartureTV);
                dateDepartureTV.setText(departure.format(AppUtils.getLocalizedDateFormatter(ctx)));
            }

            String departureAirportName = transportJSON.optString("departure_airport");
            // The flag passed along tells setAutoSizeText whether a real airport name is present.
            setAutoSizeText(AppUtils.nonNullOr(departureAirportName, ""), !AppUtils.isBlank(departureAirportName), R.id.departureCityNameTV, transportInfoView);

            // Only the estimated departure gate is read. Its presence is what bindAirportGuides
            // receives as finalDepartureGate.
            final String departureGate = transportJSON.optString("estimated_departure_gate");
            final boolean hasDepartureGate = !AppUtils.isBlank(departureGate);
            if (AppUtils.isBlank(departureTerminal)) {
                transportInfoView.findViewById(R.id.departureTerminalGroup).setVisibility(GONE);
            } else {
                transportInfoView.findViewById(R.id.departureTerminalGroup).setVisibility(VISIBLE);
                ((TextView) transportInfoView.findViewById(R.id.departureTerminalNumberTV)).setText(AppUtils.nonNullOr(departureTerminal, ""));
            }

            final boolean isNoEstimatedDeparture = AppUtils.isNullOrBlank(estimatedDeparture);
            final DateTimeFormatter f = AppUtils.getTimeFormatter(ctx);
            TextView timeDepartureTV = transportInfoView.findViewById(R.id.timeDepartureTV);
            boolean isTracked = transportJSON.optBoolean("is_tracked");
            boolean cancelled = transportJSON.optBoolean("cancelled");

            // With an estimate, the main label shows the scheduled-to-estimated range and the
            // secondary label shows the scheduled time, but only if departure_has_time is set.
            // Without an estimate, the secondary label is hidden. The main label then shows the
            // scheduled time alone, or is hidden too when there is no usable time.
            if (!isNoEstimatedDeparture) {
                timeDepartureTV.setText(AppUtils.formatTimeRange(departure, estimatedDeparture, isTracked, cancelled, getContext()));
                if (departure != null && transportJSON.optBoolean("departure_has_time")) {
                    String timeDepartureText = departure.format(f);
                    TextView estDepartureTV = transportInfoView.findViewById(R.id.departureEstimatedTV);
                    estDepartureTV.setText(timeDepartureText);
                } else {
                    transportInfoView.findViewById(R.id.departureEstimatedTV).setVisibility(View.GONE);
                }
            } else {
                transportInfoView.findViewById(R.id.departureEstimatedTV).setVisibility(View.GONE);
                if (departure != null && transportJSON.optBoolean("departure_has_time")) {
                    timeDepartureTV.setText(AppUtils.formatTimeRange(departure, null, isTracked, cancelled, getContext()));
                } else {
                    timeDepartureTV.setVisibility(View.GONE);
                    transportInfoView.findViewById(R.id.departureEstimatedTV).setVisibility(View.GONE);
                }
            }

            if (AppUtils.isBlank(departureGate)) {
                transportInfoView.findViewById(R.id.departureGateGroup).setVisibility(GONE);
            } else {
                transportInfoView.findViewById(R.id.departureGateGroup).setVisibility(VISIBLE);
                TextView gateNumberTV = transportInfoView.findViewById(R.id.gateDepartureNumberTV);
                gateNumberTV.setText(departureGate);
            }

            String arrivalAirportName = transportJSON.optString("arrival_airport");

            String estimatedArrivalGate = transportJSON.optString("estimated_arrival_gate");
            final OffsetDateTime arrival = AppHelper.parseOffsetDateTime(transportJSON.optString("arrival"));
            final OffsetDateTime estimatedArrival = AppHelper.parseOffsetDateTime(transportJSON.optString("estimated_arrival"));
            String changeArrivalTime = "";
            String changeEstimatedArrivalTime = "";

            final boolean finalArrivalGate = !AppUtils.isBlank(estimatedArrivalGate);
            final boolean isEstArrivalNullOrBlank = AppUtils.isNullOrBlank(estimatedArrival);
            setAutoSizeText(AppUtils.nonNullOr(arrivalAirportName, "-"), !AppUtils.isBlank(arrivalAirportName), R.id.arrivalCityNameTV, transportInfoView);

            if (AppUtils.isBlank(arrivalTerminal)) {
                transportInfoView.findViewById(R.id.arrivalTerminalGroup).setVisibility(GONE);
            } else {
                transportInfoView.findViewById(R.id.arrivalTerminalGroup).setVisibility(VISIBLE);
                ((TextView) transportInfoView.findViewById(R.id.arrivalTerminalNumberTV)).setText(arrivalTerminal);
            }

            // Day offset of the scheduled arrival against the scheduled departure. It stays ""
            // when the offset is zero, so a same-day flight shows no prefix.
            if (transportJSON.optBoolean("arrival_has_time")) {
                int changeTime = (int) TimeUtils.daysBetween(departure, arrival);
                if (changeTime != 0) {
                    changeArrivalTime = AppUtils.formatSignedCount(changeTime, ctx);
                }
            }

            String arrivalTimeText = "";
            if (transportJSON.optBoolean("arrival_has_time") && arrival != null)
                arrivalTimeText = arrival.format(f);

            String changeArrivalDay = "";
            // Estimated arrival offset. With both estimates present, the estimated departure and
            // estimated arrival are compared and the offset is written inline, for example 1 gives
            // "(+1) " and -1 gives "(-1) ". With only an estimated arrival, the scheduled
            // departure is the baseline and the offset goes through formatSignedCount.
            if (!isEstArrivalNullOrBlank && !isNoEstimatedDeparture && transportJSON.optBoolean("arrival_has_time")) {
                changeEstimatedArrivalTime = estimatedArrival.format(f);
                int changeTime = (int) TimeUtils.daysBetween(estimatedDeparture, estimatedArrival);
                if (changeTime != 0) {
                    if (changeTime > 0) {
                        changeArrivalDay = "(+" + changeTime + ") ";
                    } else {
                        changeArrivalDay = "(" + changeTime + ") ";
                    }
                }
            } else if (!isEstArrivalNullOrBlank && transportJSON.optBoolean("arrival_has_time")) {
                changeEstimatedArrivalTime = estimatedArrival.format(f);
                int changeTime = (int) TimeUtils.daysBetween(departure, estimatedArrival);
                if (changeTime != 0) {
                    changeArrivalDay = AppUtils.formatSignedCount(changeTime, ctx);
                }
            }

            TextView arrivalEstimatedDayNumberTV = transportInfoView.findViewById(R.id.arrivalEstimatedDayNumberTV);
            TextView arrivalEstimatedTV = transportInfoView.findViewById(R.id.arrivalEstimatedTV);

            TextView was_TV = transportInfoView.findViewById(R.id.was_tv);
            if (arrival != null) {
                TextView dateArrivalTV = transportInfoView.findViewById(R.id.dateArrivalTV);
                dateArrivalTV.setText(arrival.format(AppUtils.getLocalizedDateFormatter(ctx)));
            }

            // Four cases, chosen by which arrival texts exist: both estimated and scheduled, only
            // estimated, only scheduled, or neither. The "was" view is used only in the first
            // case, where it shows the scheduled day offset followed by the scheduled time.
            if (!AppUtils.isBlank(changeEstimatedArrivalTime) && !AppUtils.isBlank(arrivalTimeText)) {
                arrivalEstimatedDayNumberTV.setText(changeArrivalDay);
                arrivalEstimatedTV.setText(changeEstimatedArrivalTime);
                arrivalEstimatedTV.setText(AppUtils.formatTimeRange(arrival, estimatedArrival, isTracked, cancelled, getContext()));
                was_TV.setText(changeArrivalTime + arrivalTimeText);
            } else if (!AppUtils.isBlank(changeEstimatedArrivalTime)) {
                arrivalEstimatedDayNumberTV.setText(changeArrivalDay);
                arrivalEstimatedTV.setText(AppUtils.formatTimeRange(arrival, estimatedArrival, isTracked, cancelled, getContext()));
                was_TV.setVisibility(GONE);
            } else if (!AppUtils.isBlank(arrivalTimeText)) {
                arrivalEstimatedDayNumberTV.setText(changeArrivalTime);
                arrivalEstimatedTV.setText(AppUtils.formatTimeRange(arrival, estimatedArrival, isTracked, cancelled, getContext()));
                was_TV.setVisibility(GONE);
            } else {
                // With no arrival time at all, the whole arrival time row is hidden.
                transportInfoView.findViewById(R.id.arrival_time_ll).setVisibility(View.GONE);
                was_TV.setVisibility(GONE);
            }

            // The arrival gate group follows the same show-or-hide rule as the departure gate
            // group.
            if (AppUtils.isBlank(estimatedArrivalGate)) {
                transportInfoView.findViewById(R.id.arrivalGateGroup).setVisibility(GONE);
            } else {
                transportInfoView.findViewById(R.id.arrivalGateGroup).setVisibility(VISIBLE);
                TextView gateNumberTV = transportInfoView.findViewById(R.id.gateArrivalNumberTV);
                gateNumberTV.setText(estimatedArrivalGate);
            }

            bindTransportExtras(transportInfoView, transportJSON);

            String craft = transportJSON.optString("transport_craft");
            craft = AppUtils.nonNullOr(craft, "");
            // Craft text is rendered as HTML and hidden when blank.
            if (AppUtils.isBlank(craft)) {
                transportInfoView.findViewById(R.id.transportCraftRefTV).setVisibility(View.GONE);
            } else {
                ((TextView) transportInfoView.findViewById(R.id.transportCraftRefTV)).setText(AppUtils.fromHtml(craft));
                transportInfoView.findViewById(R.id.transportCraftRefTV).setVisibility(View.VISIBLE);
            }

            showOperator(transportNumber, isTracked, hasCompanyName, companyName, transportJSON, transportInfoView, ctx);

            boolean baggageOk = false;
            View baggagePolicyView = transportInfoView.findViewById(R.id.baggage_policy);
            baggagePolicyView.setVisibility(View.GONE);
            String  url = "";
            // The baggage link is shown only when the allowance links exist and one of the three
            // language lookups gives a non-blank URL.
            if (transportJSON.has("transport_airline_baggage_allowance_links")) {
                JSONObject baggageLinks = transportJSON.optJSONObject("transport_airline_baggage_allowance_links");

                // Falls back from the user's locale to the app language, then to English.
                 url = baggageLinks.optString(UserPrefs.getInstance(ctx).locale.getLanguage());
                if (AppUtils.isBlank(url)) {
                    url = baggageLinks.optString(AppSettings.getInstance(ctx).language);
                }

                if (AppUtils.isBlank(url)) {
                    url = baggageLinks.optString("en");
                }

                if (!AppUtils.isBlank(url)) {
                    // baggageOk records that the link is shown and is passed on to TagsBinding.
                    baggageOk = true;
                    baggagePolicyView.setVisibility(View.VISIBLE);
                    final String finalUrl = url;
                    baggagePolicyView.setOnClickListener(new androidx.media3.ui.r_2(this, transportJSON, finalUrl, ctx, 2));
                }
            }

            TextView flightDurationTV = transportInfoView.findViewById(R.id.flightDurationRefTV);
            String durationText = TripHelpers.getTransportDurationText(transportJSON, ctx);
            // A blank duration hides the whole duration row rather than leaving an empty label.
            if (AppUtils.isBlank(durationText)) {
                transportInfoView.findViewById(R.id.durationLL).setVisibility(View.GONE);
            } else {
                flightDurationTV.setText(durationText);
            }

            final boolean finalBaggageOk = baggageOk;
            final JSONObject finalArrivalAirport = arrivalAirport;
            final JSONObject finalDepartureAirport = departureAirport;

            // hasRoute feeds both TagsBinding and the check-in options below.
            boolean hasRoute = bindRoute(transportInfoView, transportJSON);
            final String airlineCode = CursorQuery.getAirlineCode(transportJSON);

            // Tag binding runs on the network executor with the route and baggage flags and both
            // airport objects.
            AppExecutors.runNetwork(new TagsBinding(this, transportJSON,
                    transportInfoView, hasRoute, finalBaggageOk, finalArrivalAirport, finalDepartureAirport));
            boolean hasAmenities = bindOnBoardAmenities(transportInfoView, transportJSON);
            bindFooter(transportInfoView);
            bindComments(transportInfoView, transportJSON);
            boolean hasCovidInfo = TransportInfoFragment.bindCovidInfo(transportJSON, transportInfoView, getChildFragmentManager());

            JSONObject airport = transportJSON.optJSONObject("transport_departure_airport");
            // The timezone comes from the departure airport's region name; it is "" when there is
            // no departure airport object.
            String timezone = airport == null ? "" : airport.optString("time_zone_region_name");

            // Built from the bind results above, with the second option fixed to false. The
            // options go with the departure data to a CheckInDetailsTask on the disk executor.
            final CheckInOptions checkInOptions = new CheckInOptions(hasAmenities, false, hasRoute, hasTransportNumber, hasCovidInfo);
            AppExecutors.runDisk(new CheckInDetailsTask(this, departure_city, transportJSON, timezone, checkInOptions, estimatedDeparture, departure, transportNumber, departureAirport, airlineCode, transportInfoView, ctx));

            // The edit button is hidden unless the JSON carries a creator id equal to this user's
            // share id. For example, 17 against a share id of 17 shows it.
            editBtn.setVisibility(View.GONE);

            if (transportJSON.has("hk_and_creator_id") &&
                    transportJSON.optInt("hk_and_creator_id") == UserPreferences.getShareId(ctx)) {
                editBtn.setVisibility(View.VISIBLE);
                editBtn.setOnClickListener(new ItineraryClickListener(this, transportJSON, 0));
            }

            // Must run before refreshAirportGuides, which disables the guide buttons through the
            // fields assigned here.
            bindAirportGuides(transportJSON, estimatedDeparture, departure, previousFlightId, hasLayover, status, arrivalTerminal, departureTerminal, arrivalAirport, departureAirport, departureGate, hasDepartureGate, estimatedArrivalGate, arrival, estimatedArrival, finalArrivalGate, transportInfoView, ctx);

            bindLayoverInfo(nextFlightId, hasLayover, arrival_city, transportJSON, transportInfoView);
            // Share and edit both use ItineraryClickListener, told apart by the last argument: 1
            // for share, 0 for edit.
            transportInfoView.findViewById(R.id.shareBtn).setOnClickListener(new ItineraryClickListener(this, transportJSON, 1));
            refreshAirportGuides(departureAirport, arrivalAirport, ctx);

        } catch (Exception e) {
            // Any failure during binding closes the dialog instead of showing a partly filled
            // view.
            dismiss();
        }
    }
}
