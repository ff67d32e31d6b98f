/*
 * Shows one transport booking (flight, train, car, ferry and similar) from a JSON message passed
 * in the fragment arguments, and is subclassed per screen through bindTransportDetails.
 * onViewCreated parses the message, finds the view's buttons, caches the departure and arrival
 * airports and locations, then calls the subclass, which builds the screen from the static and
 * instance bind helpers. Each helper shows or hides one section and most report whether it showed
 * anything. Traveller rows come from the user_infos and other_user_infos entries, and edit and
 * delete are offered only to the item's creator. A scheduler created in initLocationHelper
 * receives every dialog button callback and is released in onDestroy, along with the cached views
 * and locations.
 */
package app.transport;

import static common.AndroidUtils.isActivityUnavailable;
import static dates.DateParser.parseOffsetDateTime;
import static app.dialog.GenericCallbackAdapter.applyMaxSize;
import static app.util2.AppUtils.formatTimeRange;
import static app.util2.AppUtils.formatTripDates;
import static app.util2.AppUtils.getFileNameFromUrl;
import static app.util2.AppUtils.getLongDateFormatter;
import static app.util2.AppUtils.getTimeFormatter;
import static app.util2.AppUtils.isBlank;
import static app.util2.AppUtils.isEmptyList;
import static app.util2.AppUtils.isHttpUrl;
import static app.util2.AppUtils.nonNullOr;
import static app.util2.AppUtils.openStoreListing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialogs3.SingleTaskFragment;
import cabins.CabinCategories;
import common.AndroidUtils;
import app.guide.utils.StoragePaths;
import compat.ColorCompat;
import app.concurrent.AppExecutors;
import app.delegate.PoiHelper;
import deletion.DeleteTaskFactory;
import app.dispatch.TaskHolder;
import app.events.MessageEvent;
import geo.GeoPoint;
import app.events.ImageLoader;
import app.tasks.DispatchAdapter;
import app.links.ImageUrls;
import app.thread.SessionListener;
import app.cursor.loader.MultiCursorLoader;
import app.login.TaskCallback;
import app.travel.helpers.TripHelpers;
import navigation.ActivityNavigator;
import app.helpers.AppHelper;
import app.task.ActionTask;
import app.task.LoadTask;
import app.traveller.TravellerAdapter;
import app.traveller.TravellerItem;
import app.ui.CreatorBadgeHolder;
import ui.ViewListeners;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.util2.UserPreferences;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.list.LinearLayoutListView;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.fragment.weather.WeatherView;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.commons.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses supply bindTransportDetails and combine the bind helpers; view fields come from
 * bindViews, location fields from onViewCreated, and both are cleared in onDestroy.
 */
public abstract class TransportInfoFragment extends SingleTaskFragment {
    /**
     * Serves two roles: the maximum number of traveller rows given to the adapter in
     * bindTravellers, and the step added to requestCode when the scheduler is created in
     * initLocationHelper.
     */
    private static final int LOCAL_COUNT_CAP = 10;

    /**
     * Kind values for the request tasks: RESPONSE_FULL goes to the DataRequestTask owned by the
     * scheduler, RESPONSE_PARTIAL to the LoadTask started from onResult.
     */
    private static final int RESPONSE_FULL = 0;
    private static final int RESPONSE_PARTIAL = 1;

    /**
     * Cached from the message in onViewCreated before bindTransportDetails runs, so
     * isDepartureKnown, bindRouteButton and onLocationReceived can read them; all four are nulled
     * in onDestroy.
     */
    public String departureAirport;
    public String arrivalAirport;
    public Location departureLocation;
    public Location arrivalLocation;
    /**
     * Created only in initLocationHelper, passed to every dialog button handler, and released in
     * onDestroy.
     */
    public ActivityNavigator taskScheduler;
    public MotionLayout motionLayout;
    public TextView backBtn;
    public TextView editBtn;
    public TextView shareBtn;
    public TextView deleteBtn;
    public CreatorBadgeHolder creatorBadge;
    /**
     * Resolved once in onCreate so subclasses can use them while binding.
     */
    public int ultraLightGreyColor;
    public int darkGreyColor;
    public int viewState;

    public abstract void bindTransportDetails(View view, JSONObject message);

    /**
     * True when the message names a departure airport or address, or when the cached departure is
     * known; with both strings blank the result rests on the cached fields, which onViewCreated
     * filled from this same message.
     */
    public boolean hasDepartureInfo(JSONObject message) {
        String departureAirport = message.optString("departure_airport");
        String departureAddress = message.optString("departure_address");

        return !isBlank(departureAirport) || !isBlank(departureAddress) || isDepartureKnown();
    }

    /**
     * Must run before any binder that touches the button fields, because bindEditDelete
     * dereferences editBtn and deleteBtn; the back listener is attached through its own lookup of
     * the same id.
     */
    public void bindViews(View view) {
        motionLayout = view.findViewById(R.id.transportMotionLayout);
        view.findViewById(R.id.backBtn).setOnClickListener(new ActionClickListener3(this, 0));
        backBtn = view.findViewById(R.id.backBtn);
        shareBtn = view.findViewById(R.id.shareBtn);
        editBtn = view.findViewById(R.id.editBtn);
        deleteBtn = view.findViewById(R.id.deleteBtn);
    }

    /**
     * Reads the cached fields rather than the message, so it only reflects real data after
     * onViewCreated has set them.
     */
    public final boolean isDepartureKnown() {
        return GeoUtils.isValidLocation(departureLocation) || !isBlank(departureAirport);
    }

    /**
     * Prefers the arrival airport; the alternative given to nonNullOr is the address lowercased
     * and then capitalized word by word, e.g. "GARE DU NORD" becomes "Gare Du Nord".
     */
    public String getArrivalLabel(JSONObject jsonObject) {
        String address = AppUtils.nonNullOr(jsonObject.optString("arrival_address"), "");
        return AppUtils.nonNullOr(jsonObject.optString("arrival_airport"), WordUtils.capitalize(address.toLowerCase()));
    }

    /**
     * Uses the same label and city rules as the display helpers, so the two ends count as equal
     * when they would render the same label and city text; missing keys on both sides read as
     * equal.
     */
    public boolean isSameRoute(JSONObject jsonObject) {
        String departureLabel = getDepartureLabel(jsonObject);
        String departureCity = getDepartureCity(jsonObject);
        String arrivalLabel = getArrivalLabel(jsonObject);
        String arrivalCity = getArrivalCity(jsonObject);
        return Objects.equals(departureLabel, arrivalLabel) && Objects.equals(departureCity, arrivalCity);
    }

    /**
     * Static so it can be used without a fragment instance; a missing key reads as "".
     */
    public static String getArrivalCity(JSONObject jsonObject) {
        return AppUtils.nonNullOr(jsonObject.optString("arrival_city"), "");
    }

    /**
     * Tries the nested airport object first and uses its coordinates only when TripHelpers accepts
     * them, otherwise falls back to the flat arrival_lat and arrival_lng keys. -500 is the default
     * for any missing value and lies outside both the latitude and longitude ranges.
     */
    public static GeoPoint getArrivalCoords(JSONObject jsonObject) {
        double arrivalLatitude = -500;
        double arrivalLongitude = -500;

        JSONObject airportJsonObject = jsonObject.optJSONObject("transport_arrival_airport");
        if (airportJsonObject != null) {
            arrivalLatitude = airportJsonObject.optDouble("latitude", arrivalLatitude);
            arrivalLongitude = airportJsonObject.optDouble("longitude", arrivalLongitude);
            if (TripHelpers.isValidCoordinate(arrivalLatitude, arrivalLongitude)) {
                return new GeoPoint(arrivalLatitude, arrivalLongitude);
            }
        }

        // Reached when there is no airport object or its coordinates fail the check; the point may
        // still hold -500 values, which loadWeather and bindRouteButton screen with their validity
        // checks.
        arrivalLatitude = jsonObject.optDouble("arrival_lat", -500);
        arrivalLongitude = jsonObject.optDouble("arrival_lng", -500);
        return new GeoPoint(arrivalLatitude, arrivalLongitude);
    }

    public static String getDepartureCity(JSONObject jsonObject) {
        return AppUtils.nonNullOr(jsonObject.optString("departure_city"), "");
    }

    public static GeoPoint getDepartureCoords(JSONObject jsonObject) {
        double departureLatitude = -500;
        double departureLongitude = -500;
        JSONObject airportJsonObject = jsonObject.optJSONObject("transport_departure_airport");
        if (airportJsonObject != null) {
            // Unlike the arrival variant, these optDouble calls have no fallback, so a missing key
            // yields NaN from org.json rather than -500 before the validity check.
            departureLatitude = airportJsonObject.optDouble("latitude");
            departureLongitude = airportJsonObject.optDouble("longitude");
            if (TripHelpers.isValidCoordinate(departureLatitude, departureLongitude)) {
                return new GeoPoint(departureLatitude, departureLongitude);
            }
        }

        // Same flat-key fallback as for arrival.
        departureLatitude = jsonObject.optDouble("departure_lat", -500);
        departureLongitude = jsonObject.optDouble("departure_lng", -500);
        return new GeoPoint(departureLatitude, departureLongitude);
    }

    /**
     * Mirror of getArrivalLabel for the departure end.
     */
    public String getDepartureLabel(JSONObject jsonObject) {
        String address = AppUtils.nonNullOr(jsonObject.optString("departure_address"), "");
        return AppUtils.nonNullOr(jsonObject.optString("departure_airport"), WordUtils.capitalize(address.toLowerCase()));
    }

    public void bindDepartureInfo(View view, JSONObject message) {
        // Nothing about the departure at all: the whole block is hidden.
        if (!hasDepartureInfo(message)) {
            view.findViewById(R.id.depInfoLL).setVisibility(View.GONE);
            return;
        }

        String buildingName = message.optString("departure_airport");
        String address = message.optString("departure_address");

        // Blank checks are done once and reused for each line below.
        boolean buildingNameIsMissing = isBlank(buildingName);
        boolean addressIsMissing = isBlank(address);

        // When hasDepartureInfo passed with both strings blank, isDepartureKnown must be true, so
        // this branch hides the block; the block is shown only when the building name or the
        // address is non-blank.
        if (buildingNameIsMissing && addressIsMissing && isDepartureKnown()) {
            view.findViewById(R.id.depInfoLL).setVisibility(View.GONE);
            return;
        }

        // The building name goes on the city line.
        if (!buildingNameIsMissing) {
            ((TextView) view.findViewById(R.id.departureCityNameTV)).setText(buildingName);
        } else {
            view.findViewById(R.id.departureCityNameTV).setVisibility(View.GONE);
        }

        if (!addressIsMissing) {
            // Case-insensitive duplicate: with name "Central Station" and address "CENTRAL
            // STATION" only the name line stays; the early return is harmless because this is the
            // last step.
            if (!buildingNameIsMissing && buildingName.equalsIgnoreCase(address)) {
                view.findViewById(R.id.departureTerminalNumberTV).setVisibility(View.GONE);
                return;
            }

            ((TextView) view.findViewById(R.id.departureTerminalNumberTV)).setText(address);
        } else {
            // No address means no terminal line.
            view.findViewById(R.id.departureTerminalNumberTV).setVisibility(View.GONE);
        }
    }

    /**
     * All three controls are hidden first, so a rebind for a non-creator never leaves them visible
     * from an earlier bind.
     */
    public final void bindEditDelete(View view, JSONObject message) {
        Context context = view.getContext();
        editBtn.setVisibility(View.GONE);
        deleteBtn.setVisibility(View.GONE);
        WaitingButton deleteButton = view.findViewById(R.id.waitingDeleteBtn);
        deleteButton.setVisibility(View.GONE);

        // The has() check matters because optInt yields 0 for a missing key, which would otherwise
        // be compared as if it were present; edit and delete appear only when the creator id
        // matches the stored share id.
        if (message.has("hk_and_creator_id") && message.optInt("hk_and_creator_id") == UserPreferences.getShareId(context)) {
            String transportType = message.optString("transport_type");
            editBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            // The edit listener receives the transport type and the full message; deletion goes
            // through the waiting button's task factory rather than through deleteBtn.
            editBtn.setOnClickListener(new ActionClickListener2(this, transportType, message, 1));
            deleteButton.setWaitingTask(new DeleteTaskFactory(this, message, context, 2));
        }
    }

    public final void bindCreator(View view, JSONObject message) {
        // The holder is created on each bind, so it always refers to the current view.
        creatorBadge = new CreatorBadgeHolder(view, 1);
        message.optString("creator_type");
        // The creator badge is always hidden.
        creatorBadge.view.setVisibility(View.GONE);
    }

    /**
     * Returns whether the header shows either a logo or a company name: with no http logo URL the
     * image is hidden and bindCompany decides the result; with a logo the result is always true
     * and the company text is not bound.
     */
    public boolean bindLogo(View view, JSONObject message) {
        String companyLogoSmallImageUrl = message.optString("company_logo_small");
        boolean isLogo = isHttpUrl(companyLogoSmallImageUrl);

        ImageViewWithCallBack companyLogoIV = view.findViewById(R.id.headerTransportLogoIV);

        // No usable logo URL, so the company name stands in for it.
        if (!isLogo) {
            companyLogoIV.setVisibility(View.GONE);

            return bindCompany(view, message);
        }

        companyLogoIV.setImageCallBack(new TaskHolder(this, companyLogoIV, message, view, 2));
        applyMaxSize(0.8f, 0.3f, companyLogoIV);
        companyLogoIV.setVisibility(View.VISIBLE);

        String logoFileName = com.google.android.gms.internal.firebase_auth_api.a_2.n("picture_company_logo_img_",
                getFileNameFromUrl(companyLogoSmallImageUrl).toLowerCase());
        StoragePaths storagePaths = StoragePaths.getInstance(view.getContext());
        ImageLoader.loadFromUrl(logoFileName, companyLogoSmallImageUrl, storagePaths.graphicsDir(), companyLogoIV);

        return true;
    }

    /**
     * Returns whether a model was shown; unlike bindCompany it toggles the enclosing row rather
     * than only the text view.
     */
    public boolean bindCarModel(View view, JSONObject message) {
        String carModel = message.optString("transport_craft");
        boolean isCarModel = !isBlank(carModel);
        View carModelLL = view.findViewById(R.id.modelCarLL);
        if (isCarModel) {
            carModelLL.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.carModelTV)).setText(carModel);
            return true;
        }

        carModelLL.setVisibility(View.GONE);
        return false;
    }

    /**
     * Static so it can serve as the bindLogo fallback without instance state; returns whether the
     * company line is visible.
     */
    public static boolean bindCompany(View view, JSONObject message) {
        String company = message.optString("airline_company");
        boolean hasCompany = !isBlank(company);

        TextView companyValueTV = view.findViewById(R.id.companyValueTV);

        if (hasCompany) {
            companyValueTV.setVisibility(View.VISIBLE);
            companyValueTV.setText(company);
        } else {
            companyValueTV.setVisibility(View.GONE);
        }

        return hasCompany;
    }

    /**
     * Same show-or-hide pattern; the result tells the caller whether the number row appeared.
     */
    public static boolean bindTransportNumber(View view, JSONObject message) {
        String transportNumber = message.optString("transport_number");
        boolean hasTransportNumber = !isBlank(transportNumber);

        View transportNumberContainer = view.findViewById(R.id.transportNumberContainer);

        if (hasTransportNumber) {
            transportNumberContainer.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.transportNumberValueTV)).setText(transportNumber);
        } else {
            transportNumberContainer.setVisibility(View.GONE);
        }

        return hasTransportNumber;
    }

    /**
     * "Plane" itself is not in isAirTransport, so this widens that set by one type; comparisons
     * ignore case, and a missing type reads as "" and never matches.
     */
    public static boolean isPlane(JSONObject message) {
        return "Plane".equalsIgnoreCase(message.optString("transport_type")) || isAirTransport(message);
    }

    /**
     * Used by bindTravellers to decide whether the user's own rows are built even without a
     * user_infos key.
     */
    public static boolean isAirTransport(JSONObject message) {
        String transportType = message.optString("transport_type");
        return "Helicopter".equalsIgnoreCase(transportType)
                || "Private Flight".equalsIgnoreCase(transportType)
                || "Sea Plane".equalsIgnoreCase(transportType);
    }

    /**
     * Matching is case-insensitive and by whole name, so "ferry" and "FERRY" both give the ferry
     * icon while "Ferry boat" falls to the default; Tram and Train share the train icon.
     */
    public static void bindHeaderIcon(View view, String transportType) {
        ImageView headerTransportIV = view.findViewById(R.id.travelHeaderIV);
        applyMaxSize(0.5f, 0.3f, headerTransportIV);

        // Every branch below replaces this initial value.
        int resId = R.drawable.train_large;
        if ("Tram".equalsIgnoreCase(transportType)) {
            resId = R.drawable.train_large;
        } else if ("Plane".equalsIgnoreCase(transportType)) {
            resId = R.drawable.air;
        } else if ("Private Flight".equalsIgnoreCase(transportType)) {
            resId = R.drawable.private_jet;
        } else if ("Boat".equalsIgnoreCase(transportType) || "Ferry".equalsIgnoreCase(transportType)) {
            resId = R.drawable.ferry;
        } else if ("Bus".equalsIgnoreCase(transportType)) {
            resId = R.drawable.bus;
        } else if ("Motorhome".equalsIgnoreCase(transportType)) {
            resId = R.drawable.motorhome_large;
        } else if ("shuttle".equalsIgnoreCase(transportType)
                || "Transfer".equalsIgnoreCase(transportType)) {
            resId = R.drawable.shuttle_large;
        } else if ("Car".equalsIgnoreCase(transportType)
                || "Private car".equalsIgnoreCase(transportType)
                || "Limo".equalsIgnoreCase(transportType)) {
            resId = R.drawable.car_rental_large;
        } else if ("Taxi".equalsIgnoreCase(transportType)) {
            resId = R.drawable.taxi_large;
        } else if ("Train".equalsIgnoreCase(transportType)) {
            resId = R.drawable.train_large;
        } else if ("Helicopter".equalsIgnoreCase(transportType)) {
            resId = R.drawable.helicopter;
        } else if ("Sea Plane".equalsIgnoreCase(transportType)) {
            resId = R.drawable.seaplane;
        } else if ("Yacht".equalsIgnoreCase(transportType)) {
            resId = R.drawable.yacht;
        } else if ("Tender".equalsIgnoreCase(transportType)) {
            resId = R.drawable.tender;
        } else {
            // Unknown transport types fall back to the taxi icon.
            resId = R.drawable.taxi_large;
        }

        headerTransportIV.setImageResource(resId);
    }

    /**
     * Three outcomes: with a time flag and a parsed date it fills the date and time lines; with an
     * estimate, the scheduled time goes to the "was" line and the date line shows the estimated
     * date; without a time only the date is shown. Any exception ends binding without an error and
     * leaves the remaining views as they were.
     */
    public static void bindDeparture(View view, JSONObject message) {
        Context context = view.getContext();
        try {
            OffsetDateTime departureTime = parseOffsetDateTime(message.optString("departure"));
            TextView dateTextView = view.findViewById(R.id.dateDepartureTV);
            if (message.optBoolean("departure_has_time")
                    && departureTime != null) {
                boolean isTracked = message.optBoolean("is_tracked");
                boolean isCancelled = message.optBoolean("cancelled");
                String estimatedDeparture = message.optString("estimated_departure");
                TextView timeTextView = view.findViewById(R.id.timeDepartureTV);
                OffsetDateTime estimatedDepartureTime;
                // No estimate: the time range is built with null in place of an estimated time.
                if (isBlank(estimatedDeparture)) {
                    dateTextView.setText(departureTime.format(getLongDateFormatter(context)));
                    dateTextView.setVisibility(View.VISIBLE);
                    timeTextView.setVisibility(View.VISIBLE);
                    timeTextView.setText(formatTimeRange(departureTime, null, isTracked, isCancelled, context));
                } else {
                    estimatedDepartureTime = parseOffsetDateTime(estimatedDeparture);
                    TextView wasDateTV = view.findViewById(R.id.wasDateDepartureTV);
                    wasDateTV.setVisibility(View.VISIBLE);
                    // Only the scheduled time, via the time formatter, sits on the "was" line next
                    // to the estimate.
                    wasDateTV.setText(departureTime.format(getTimeFormatter(context)));
                    dateTextView.setText(estimatedDepartureTime.format(getLongDateFormatter(context)));
                    timeTextView.setVisibility(View.VISIBLE);
                    timeTextView.setText(formatTimeRange(departureTime, estimatedDepartureTime, isTracked, isCancelled, context));
                }

                dateTextView.setVisibility(View.VISIBLE);
            } else if (departureTime != null) {
                dateTextView.setText(departureTime.format(getLongDateFormatter(context)));
                dateTextView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    public static void bindArrival(View view, JSONObject message) {
        Context context = view.getContext();
        try {
            OffsetDateTime arrivalTime = null;

            // The arrival string is parsed only when it is non-blank or a time is flagged;
            // otherwise arrivalTime stays null and nothing is shown.
            if (!isBlank(message.optString("arrival")) || message.optBoolean("arrival_has_time")) {
                arrivalTime = parseOffsetDateTime(message.optString("arrival"));
            }

            TextView dateTextView = view.findViewById(R.id.dateArrivalTV);
            if (message.optBoolean("arrival_has_time")
                    && arrivalTime != null) {
                boolean isTracked = message.optBoolean("is_tracked");
                boolean isCancelled = message.optBoolean("cancelled");
                TextView arrivalEstimatedTV = view.findViewById(R.id.arrivalEstimatedTV);
                // In the timed case this view always becomes visible, because it carries the time
                // range with or without an estimate.
                arrivalEstimatedTV.setVisibility(View.VISIBLE);
                OffsetDateTime estimatedArrivalOffsetDateTime;
                if (isBlank(message.optString("estimated_arrival"))) {
                    dateTextView.setText(arrivalTime.format(getLongDateFormatter(context)));
                    dateTextView.setVisibility(View.VISIBLE);
                    arrivalEstimatedTV.setText(formatTimeRange(arrivalTime, null, isTracked, isCancelled, context));
                } else {
                    // Mirrors the departure case: scheduled time on the "was" line, estimated date
                    // on the date line, and both times passed to formatTimeRange.
                    view.findViewById(R.id.wasDateArrivalTV).setVisibility(View.VISIBLE);
                    String wasDateString = arrivalTime.format(getTimeFormatter(context));
                    ((TextView) view.findViewById(R.id.wasDateArrivalTV)).setText(wasDateString);

                    estimatedArrivalOffsetDateTime = parseOffsetDateTime(message.optString("estimated_arrival"));
                    dateTextView.setText(estimatedArrivalOffsetDateTime.format(getLongDateFormatter(context)));
                    dateTextView.setVisibility(View.VISIBLE);
                    arrivalEstimatedTV.setText(formatTimeRange(arrivalTime, estimatedArrivalOffsetDateTime, isTracked, isCancelled, context));
                }
            } else if (arrivalTime != null) {
                dateTextView.setText(arrivalTime.format(getLongDateFormatter(context)));
                dateTextView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The button is hidden first and shown only when user_transport_amenities holds a non-empty
     * amenity_covids array; each missing level returns false, so the result tells whether the
     * button is shown.
     */
    public static boolean bindCovidInfo(JSONObject message, View view, FragmentManager fragmentManager) {
        View checkOutCovidInfoBtn = view.findViewById(R.id.checkOutCovidInfoBtn);
        checkOutCovidInfoBtn.setVisibility(View.GONE);

        if (!message.has("user_transport_amenities")) {
            return false;
        }

        JSONObject userTransportAmenitiesJson = message.optJSONObject("user_transport_amenities");
        if (userTransportAmenitiesJson == null || !userTransportAmenitiesJson.has("amenity_covids")) {
            return false;
        }

        JSONArray covidAmenities = userTransportAmenitiesJson.optJSONArray("amenity_covids");
        if (covidAmenities == null || covidAmenities.length() == 0) {
            return false;
        }

        checkOutCovidInfoBtn.setVisibility(View.VISIBLE);
        // The click handler receives the amenity array itself and the fragment manager passed in.
        checkOutCovidInfoBtn.setOnClickListener(new ClickHandler(covidAmenities, fragmentManager, 2));
        return true;
    }

    /**
     * Ground transport uses the trip-dates text built from the message; other transport uses
     * transport_duration in seconds.
     */
    public static String getDurationText(boolean ground, JSONObject message, Context context) {
        if (ground) {
            return formatTripDates(message, context).trim();
        }

        long durationInSeconds = message.optLong("transport_duration");
        // optLong yields 0 for a missing key, so a missing, zero or negative duration produces an
        // empty text.
        if (durationInSeconds <= 0) {
            return "";
        }

        // Shown only when both ends agree on having a time: true/true or false/false formats it,
        // while a timed departure with a date-only arrival gives "".
        if (message.optBoolean("departure_has_time") && message.optBoolean("arrival_has_time")
                || (!message.optBoolean("departure_has_time") && !message.optBoolean("arrival_has_time"))) {
            return AppUtils.formatSecondsDuration(durationInSeconds, context).trim();
        }

        return "";
    }

    public static void bindDuration(boolean ground, JSONObject message, View view) {
        TextView durationTextView = view.findViewById(R.id.transportDurationRefTV);
        Context context = view.getContext();
        String durationText = getDurationText(ground, message, context);
        // An empty text hides the whole duration row, including its label.
        if (isBlank(durationText)) {
            view.findViewById(R.id.durationLL).setVisibility(View.GONE);
            return;
        }

        durationTextView.setText(durationText);
        view.findViewById(R.id.durationLL).setVisibility(View.VISIBLE);
    }

    /**
     * Appends one traveller's rows to objects and returns the next free position, using up one n
     * per added row. Example: with n = 1 and only class and seat present, it adds the name at 1,
     * the class at 2 and the seat at 3, then returns 4. The name row (type 3) is always added;
     * detail rows use types 4, 5 or 6.
     */
    public static int buildInfoItems(boolean shared, JSONObject message, int n, boolean isPlane, boolean isCar,
                                     ArrayList<TravellerItem> objects, String reservationReference, Context context) {
        // buildFullName receives the shared flag and the message, which may be null here.
        TravellerItem fullNameItem = new TravellerItem(TravellerItem.buildFullName(shared, message, context), n++,
                3, null);
        objects.add(fullNameItem);

        boolean hasDetails = false;

        // message may be null, since other_user_infos entries come from optJSONObject; each field
        // read below is guarded and yields "" in that case.
        String transportClass = message == null ? "" : message.optString("transport_class");
        if (!isBlank(transportClass)) {
            objects.add(new TravellerItem(context.getString(R.string.Class), n++, 5, transportClass));
            hasDetails = true;
        }

        String seatNumber = message == null ? "" : AppUtils.nonNullOr(message.optString("seat_number"), "");
        if (!isBlank(seatNumber)) {
            objects.add(new TravellerItem(context.getString(R.string.Seat), n++, 5, seatNumber));
            hasDetails = true;
        }

        // The traveller's own reservation reference is preferred; the value passed in from the
        // parent message is the alternative given to nonNullOr.
        String userReservationReference = AppUtils.nonNullOr(message == null ? "" : message.optString("reservation_reference"), reservationReference);
        if (!isBlank(userReservationReference)) {
            // For car bookings this row is labelled as a confirmation rather than a reservation
            // number.
            objects.add(new TravellerItem(isCar ? context.getString(R.string.Confirmation__)
                    : context.getString(R.string.Reservation_number), n++, 4, userReservationReference));
            hasDetails = true;
        }
        String deck = message == null ? "" : AppUtils.nonNullOr(message.optString("deck"), "");
        if (!isBlank(deck)) {
            objects.add(new TravellerItem(context.getString(R.string.Deck), n++, 5, deck));
            hasDetails = true;
        }

        String cabinNumber = message == null ? "" : AppUtils.nonNullOr(message.optString("cabin_number"), "");
        if (!isBlank(cabinNumber)) {
            objects.add(new TravellerItem(context.getString(R.string.Cabin), n++, 5, cabinNumber));
            hasDetails = true;
        }

        // The category code is mapped to a display label by CabinCategories before the blank
        // check.
        String cabinCategory = message == null ? "" : CabinCategories.getLabel(context, message.optString("cabin_category"));
        if (!isBlank(cabinCategory)) {
            objects.add(new TravellerItem(context.getString(R.string.Category), n++, 4, cabinCategory));
            hasDetails = true;
        }

        String ticketNumber = message == null ? "" : message.optString("e_ticket");
        if (!isBlank(ticketNumber)) {
            objects.add(new TravellerItem(context.getString(R.string.E_ticket), n++, 4, ticketNumber));
            hasDetails = true;
        }

        String frequentFlyerNumber = message == null ? "" : message.optString("frequent_flyer_number");
        if (!isBlank(frequentFlyerNumber)) {
            // The label depends on isPlane: frequent flyer for planes and air transport, reward
            // program for everything else.
            objects.add(new TravellerItem(isPlane ? context.getString(R.string.Frequent_Flyer__)
                    : context.getString(R.string.Reward_program__), n++, 4, frequentFlyerNumber));
            hasDetails = true;
        }

        String baggageAllowance = message == null ? "" : message.optString("baggage_allowance");
        if (!isBlank(baggageAllowance)) {
            objects.add(new TravellerItem(context.getString(R.string.Baggage_allowance), n++, 6, baggageAllowance));
            hasDetails = true;
        }

        String benefits = message == null ? "" : message.optString("benefits");
        if (!isBlank(benefits)) {
            objects.add(new TravellerItem(context.getString(R.string.Benefits), n++, 6, benefits));
            hasDetails = true;
        }

        String cancellationConditions = message == null ? "" : message.optString("cancellation_conditions");
        if (!isBlank(cancellationConditions)) {
            objects.add(new TravellerItem(context.getString(R.string.Cancellation_conditions), n++, 6, cancellationConditions));
            hasDetails = true;
        }

        // Rows built with shared set to true never start expanded; the others start expanded only
        // when at least one detail row was added.
        fullNameItem.expanded = !shared && hasDetails;
        return n;
    }

    /**
     * True when the departure and arrival strings, their estimates and their has-time flags all
     * match pairwise; missing keys read as "" and false, so a message with none of these keys
     * counts as the same schedule.
     */
    public static boolean isSameSchedule(JSONObject message) {
        String departure = nonNullOr(message.optString("departure"), "");
        String arrival = nonNullOr(message.optString("arrival"), "");
        String estimatedDeparture = nonNullOr(message.optString("estimated_departure"), "");
        String estimatedArrival = nonNullOr(message.optString("estimated_arrival"), "");
        boolean departureHasTime = message.optBoolean("departure_has_time");
        boolean arrivalHasTime = message.optBoolean("arrival_has_time");

        return Objects.equals(departure, arrival)
                && Objects.equals(estimatedDeparture, estimatedArrival)
                && departureHasTime == arrivalHasTime;
    }

    /**
     * Returns false without touching any view when the fragment has no view or context, otherwise
     * whether traveller rows are shown. hasUserInfos is a Boolean, so null is kept apart from
     * false: only an explicit false builds the user's own block.
     */
    public boolean bindTravellers(JSONObject message, Boolean hasUserInfos) {
        View rootView = getView();
        if (rootView == null) {
            return false;
        }

        Context context = getContext();
        if (context == null) {
            return false;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        LinearLayoutListView travellerLinearListView = rootView.findViewById(R.id.travelerContainerLinearLayoutListView);
        View travellerLoadingViewProgress = rootView.findViewById(R.id.travellerLoadingViewProgress);
        ArrayList<TravellerItem> travellersObjects = new ArrayList<>();

        // The parent reservation reference is handed to every block as its fallback.
        String reservationReference = message.optString("reservation_reference");
        boolean hasTravellers = false;
        int n = 1;

        // The user's own block is built with shared set to true from user_infos when the transport
        // is air or the key exists, and hasUserInfos is explicitly false.
        if ((isAirTransport(message) || message.has("user_infos"))
                && hasUserInfos != null && !hasUserInfos) {
            n = buildInfoItems(true, message.optJSONObject("user_infos"), n, isPlane(message),
                    "Car".equalsIgnoreCase(message.optString("transport_type")), travellersObjects, reservationReference, context);
        }

        // Each other traveller gets a block with shared false, numbered on from where the previous
        // block stopped.
        JSONArray otherUserInfos = message.optJSONArray("other_user_infos");
        boolean isPlane = isPlane(message);
        boolean isCar = "Car".equalsIgnoreCase(message.optString("transport_type"));
        // The null test in the loop condition also covers a message without other_user_infos.
        for (int i = 0; otherUserInfos != null && i < otherUserInfos.length(); i++) {
            n = buildInfoItems(false, otherUserInfos.optJSONObject(i), n, isPlane, isCar, travellersObjects, reservationReference, context);
        }

        if (!isEmptyList(travellersObjects)) {
            // When hasUserInfos is false and the whole list is a single name row, the list is
            // emptied so a bare name with no details is not shown.
            if ((hasUserInfos != null && !hasUserInfos) && travellersObjects.size() == 1 && travellersObjects.get(0).type == 3) {
                travellersObjects.clear();
            } else {
                hasTravellers = true;
            }
        } else {
            travellersObjects.clear();
        }

        // The adapter sees at most LOCAL_COUNT_CAP rows, e.g. 14 rows give it the first 10; the
        // full list goes to PoiHelper.bindMoreButton together with the adapter.
        TravellerAdapter travellerAdapter = new TravellerAdapter(travellersObjects.subList(0, Math.min(LOCAL_COUNT_CAP, travellersObjects.size())),
                new DispatchAdapter(message, context, fragmentManager, 3));
        // An empty list hides the container instead of setting an adapter.
        if (isEmptyList(travellersObjects)) {
            travellerLinearListView.setVisibility(View.GONE);
        } else {
            travellerLinearListView.setAdapter(travellerAdapter);
            travellerLinearListView.setVisibility(View.VISIBLE);
        }

        PoiHelper.bindMoreButton(travellersObjects, rootView, travellerAdapter, travellerLinearListView);
        // The loading indicator is hidden on every path that reaches the view work.
        travellerLoadingViewProgress.setVisibility(View.GONE);
        return hasTravellers;
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onVisibilityChanged(boolean isChanged) {
    }

    /**
     * Comments come from a non-empty user_infos when it has them, otherwise from the message's top
     * level. Found text is handed to ActionTask on the network executor; otherwise the comments
     * section is hidden.
     */
    public final boolean bindComments(View view, JSONObject message) {
        String comments = "";

        JSONObject userInfos = message.optJSONObject("user_infos");
        if (userInfos != null && userInfos.length() > 0) {
            comments = userInfos.optString("comments");
            if (isBlank(comments)) {
                comments = message.optString("comments");
            }
        } else {
            comments = message.optString("comments");
        }
        boolean hasComments = !isBlank(comments);

        if (hasComments) {
            FragmentActivity activity = getActivity();
            TaskCallback taskCallback = new TaskCallback(8, activity);
            AppExecutors.runNetwork(new ActionTask(this, comments, taskCallback, 1));
        } else {
            View commentsLL = view.findViewById(R.id.comments_ll);
            // Layouts without comments_ll fall back to hiding commentsTV directly.
            if (commentsLL != null) {
                commentsLL.setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.commentsTV).setVisibility(View.GONE);
            }
        }

        return hasComments;
    }

    /**
     * Precondition: the fragment has a view and id names a WeatherView in it. Nothing happens for
     * an invalid point or a blank name.
     */
    public final void loadWeather(GeoPoint coord, String locationName, int id) {
        if (!coord.isValid()) {
            return;
        }

        if (isBlank(locationName)) {
            return;
        }

        WeatherView body = getView().findViewById(id);
        if (!isBlank(locationName)) {
            // The location key is the name with spaces turned into underscores, in lower case,
            // e.g. "New York" gives "new_york".
            locationName = locationName.replace(" ", "_").toLowerCase();
        }

        Location coordLoc = coord.toLocation();
        // The view's key, location and refresh flag are set before the loader is submitted with
        // the same view, location and key.
        body.locationKey = locationName;
        body.location = coordLoc;
        body.forceRefresh = false;

        // Loading runs on the background executor, not on the calling thread.
        AppExecutors.runBackground(new MultiCursorLoader(body, coordLoc, false, locationName));
    }

    /** Creator badge plus the edit and delete buttons of the item's creator. */
    public final void bindHeader(View view, JSONObject message) {
        bindCreator(view, message);
        bindEditDelete(view, message);
    }

    /** Binds the route button; true when the departure point is a valid location. */
    public final boolean bindRoute(View view, JSONObject message) {
        bindRouteButton(view);
        // Uses the same test as the visibility check in bindRouteButton, so the result tells
        // whether the route button is shown.
        return GeoUtils.isValidLocation(departureLocation);
    }

    /**
     * The share button is shown unconditionally.
     */
    public final void bindFooter(View view) {
        view.findViewById(R.id.shareBtn).setVisibility(View.VISIBLE);
    }

    /**
     * The route button needs a valid cached departure location; its listener is
     * ActionClickListener3 with kind 1, while the back button uses kind 0.
     */
    public final void bindRouteButton(View view) {
        View mapRouteBtn = view.findViewById(R.id.mapRouteBtn);

        if (!GeoUtils.isValidLocation(departureLocation)) {
            mapRouteBtn.setVisibility(View.GONE);
        } else {
            mapRouteBtn.setOnClickListener(new ActionClickListener3(this, 1));
            mapRouteBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final AppHelper createLocationListener() {
        // The location listener is a DataRequestTask with kind 1.
        return new DataRequestTask(this, 1);
    }

    @Override
    public void initLocationHelper() {
        super.initLocationHelper();

        // Article instances get no scheduler, so for them taskScheduler stays null and the dialog
        // handlers receive null.
        if (!(this instanceof Article)) {
            // requestCode is increased by 10 and the new value goes to the scheduler, so each call
            // to this method moves the inherited field again.
            taskScheduler = new ActivityNavigator(requestCode += LOCAL_COUNT_CAP, 60000 * 41,
                    false, new DataRequestTask(this, RESPONSE_FULL), this);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        ColorCompat.getColor(getContext(), R.color.darkGreyColor_shadow);

        ColorCompat.getColor(context, R.color.bottomBarTextIconColor);
        ColorCompat.getColor(context, R.color.bottomBarTextIconColor_pressed);
        // Stored for subclasses, resolved against the context available in onCreate.
        ultraLightGreyColor = ColorCompat.getColor(context, R.color.ultraLightGreyColor);
        darkGreyColor = ColorCompat.getColor(context, R.color.darkGreyColor);
    }

    @Override
    public void onDestroy() {
        // View and location references are dropped so the destroyed fragment no longer holds them;
        // the scheduler is released before its field is nulled.
        super.onDestroy();
        backBtn = null;
        editBtn = null;
        shareBtn = null;
        deleteBtn = null;
        departureLocation = null;
        arrivalLocation = null;
        departureAirport = null;
        arrivalAirport = null;
        creatorBadge = null;
        ActivityNavigator.release(taskScheduler);
        taskScheduler = null;
        motionLayout = null;
    }

    @Override
    public void onLocationReceived(int requestId, @NonNull Location location) {
        // Only this request id is handled: the received location is the pickup and the cached
        // departureLocation is the destination, so departureLocation must already be set.
        if (requestId == 740) {
            // String.format with an explicit locale from ImageUrls fixes how the four %f
            // coordinates are written into the deep link.
            String url = String.format(ImageUrls.locale, "lyft://?id=lyft&pickup[latitude]=%f&pickup[longitude]=%f&destination[latitude]=%f&destination[longitude]=%f",
                    location.getLatitude(), location.getLongitude(), departureLocation.getLatitude(), departureLocation.getLongitude());
            Activity activity = getActivity();
            if (!isActivityUnavailable(activity) && !isBlank(url)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // The intent is limited to one package; if starting it throws, e.g. when no
                    // app handles it, the store listing for that package opens instead.
                    intent.setPackage("me.lyft.android");
                    activity.startActivity(intent);
                } catch (Exception unused) {
                    openStoreListing("me.lyft.android", activity);
                }
            }
        }
    }

    @Override
    public void onNegativeBtnClick(int requestCode, String tag, Object object) {
        super.onNegativeBtnClick(requestCode, tag, object);
        ActivityNavigator.handleNegative(requestCode, this, taskScheduler);
    }

    @Override
    public void onNeutralBtnClick(int requestCode, String tag, Object object) {
        super.onNeutralBtnClick(requestCode, tag, object);
        ActivityNavigator.handleNeutral(requestCode, this, taskScheduler);
    }

    @Override
    public void onPositiveBtnClick(int requestCode, String tag, Object object) {
        super.onPositiveBtnClick(requestCode, tag, object);
        ActivityNavigator.handlePositive(requestCode, this, taskScheduler);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume with the current activity.
        AppUtils.triggerBackgroundSync(getActivity());
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: bindViews fills the button fields, and the cached departure and arrival
        // values are set, before bindTransportDetails, because the bind helpers read both.
        bindViews(view);
        ViewListeners.attach(getView(), new SessionListener(this, 3));

        // The message is parsed anew from the arguments here; later getMessage calls parse it
        // again.
        JSONObject message = getMessage();

        departureAirport = message.optString("departure_airport");
        GeoPoint departureCoords = getDepartureCoords(message);
        departureLocation = departureCoords.toLocation();
        arrivalAirport = message.optString("arrival_airport");
        GeoPoint arrivalCoords = getArrivalCoords(message);
        arrivalLocation = arrivalCoords.toLocation();
        bindTransportDetails(view, message);
        isPlane(message);
    }

    /**
     * Creates a JSON object from the message string.
     */
    public final JSONObject getMessage() {
        // A missing "mess" argument yields "", which is what AppUtils.parseJsonObject then
        // receives.
        return AppUtils.parseJsonObject(AndroidUtils.getStringOrDefault("mess", "", getArguments()));
    }

    @Override
    public void onResult(MessageEvent messageEvent) {
        // Only these event codes trigger a reload, run in the background with RESPONSE_PARTIAL.
        if (MessageEvent.matches(messageEvent, 815, 819, 811)) {
            AppExecutors.runBackground(new LoadTask(this, RESPONSE_PARTIAL));
        }
    }

    /** The trip database the transport screens read their segments from. */
    public app.guide.store.BaseDao getDao() {
        // Goes through TripDatabase.getInstance with the current context and returns the database
        // as its BaseDao type.
        return app.guide.store.TripDatabase.getInstance(getContext());
    }

    /** The trip database, for the tasks that query it by type (BackgroundTask kinds 1 and 2). */
    public app.guide.store.TripDatabase getDatabase() {
        // Same getInstance call as getDao, but exposes the concrete TripDatabase type.
        return app.guide.store.TripDatabase.getInstance(getContext());
    }
}
