/*
 * Routes many unrelated callback interfaces through one class: each instance pairs a target object
 * with an integer kind, and every callback casts target to the type that kind implies and runs
 * that kind's branch. The form kinds (5, 6, 7 and the accommodation default) split their work
 * across isEnabled for validation with on-screen feedback, onStart to disable inputs, getValue to
 * build and send a request that returns an ApiResponse, and onResult to re-enable inputs and
 * report the outcome. Image and card holders pair cancel with release to toggle loaders,
 * placeholders and visibility. MapView-backed instances convert between geographic points and view
 * pixels from the map's current centre and zoom.
 */
package app.dispatch2;

import app.ui.KindRunnable;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.y1_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.login.LoginErrors;
import app.login.LoginListener;
import app.events.ImageCallback;
import app.callback3.ItemCallbacks;
import app.calendar.DateChangeListener;
import app.dialog.GenericCallbackAdapter;
import app.dispatch.TaskHolder;
import app.filter2.FilterViewModelFactory;
import app.filter3.FilterState;
import app.guide.deeplink.Cancelable;
import app.guide.loader.BookingLoginFragment;
import app.guide.loader.LoginFragment;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.itinerary.holder.AirportItemHolder;
import app.itinerary.holder.CruiseHolder;
import app.itinerary.holder.DestinationHolder;
import app.itinerary.holder.FlightCardHolder;
import app.itinerary.holder.MyTripViewHolder;
import app.itinerary.holder.SimpleTripViewHolder;
import app.itinerary.ui.RateVisitViewHolder;
import app.itinerary.ui.VisitViewHolder;
import app.links.AppUrls;
import app.links.ImageUrls;
import app.map.ui.MapViewUtils;
import app.poi3.AncillaryParser;
import app.places.PoiLookup;
import app.poi3.UserProfile;
import visititem.PoiItemViewHolder;
import app.util2.Analytics;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.BundleBuilder;
import app.util2.DateFormats;
import app.util2.UserPreferences;
import app.work.RequestHeaders;
import app.location.LocationResultListener;
import app.location.engine.LocationUpdate;
import app.location.work.TravelUtils;
import app.delegate.PoiHelper;
import app.webdialog.ResetPasswordDialogFragment;
import app.webdialog2.PasswordChangeWebViewDialog;
import app.travel.helpers.TripHelpers;
import app.tasks.ConnectionMessages;
import app.typeface.TypefaceCallback;
import app.typeface.TypefaceTextHelper;
import app.web.WebCallback;
import app.auth.AuthResultListener;
import app.network.ApiClient;
import app.setup.ApiSetup;
import app.observers.ObserverAdapter;
import app.results.ResultPayload;
import app.navigation.Navigator;
import holder.DeleteTaskFactory;
import app.geo.GeoPoint;
import geo.MapPosition;
import app.api.ApiResponse;
import app.time.TimeUtils;
import progress.WaitingDialogFragment;
import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.velbevik.view.account.login.ImportLoginFragment;
import com.velbevik.view.component.EditTextFrameLayout;
import com.velbevik.view.component.IconTextView;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.travel.segment.accommodation.AddAccommodationFragment;
import com.velbevik.view.travel.segment.flight.SearchFlightFragment;
import com.velbevik.view.travel.trip.activity.TripActivity;
import com.zentatec.ngx.SKCoordinate;

import java.lang.ref.WeakReference;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.mapsforge.android.maps.MapView;

/**
 * An instance only answers the callbacks that fit its kind; invoking a callback whose branch casts
 * target to a different type fails with ClassCastException, because nothing checks the pairing
 * beforehand.
 */
public final class KindDispatchListener implements y1_2, TypefaceCallback, LocationResultListener, ItemCallbacks, ImageCallback, WebCallback, org.mapsforge.android.maps.h_2, AuthResultListener, DeepLink, LoginListener {

    // Selects which of the merged callback behaviours this instance performs.
    public final int kind;
    /**
     * Depending on the constructor, this holds a fragment, view holder, map view, overlay,
     * WeakReference, DateChangeListener or AtomicInteger; each switch branch relies on the runtime
     * type matching its kind.
     */
    public Object target;

    /**
     * Callers must pass a target whose runtime type matches what that kind's branches cast to; a
     * mismatch only surfaces when a callback runs.
     */
    public KindDispatchListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind-only construction gives every kind except 28 a fresh AtomicInteger starting at 0 as its
     * target.
     */
    public KindDispatchListener(int i) {
        this.kind = i;
        switch (i) {
            // Kind 28 returns early and leaves target null, so any of its callbacks that touch
            // target would throw.
            case 28:
                return;
            default:
                this.target = new AtomicInteger(0);
                return;
        }
    }

    /**
     * Kind 4 stores the group's overlay rather than the group itself.
     */
    public KindDispatchListener(ViewGroup viewGroup) {
        this.kind = 4;
        this.target = viewGroup.getOverlay();
    }

    /**
     * Kind 16 holds the location component only weakly so this listener does not keep it
     * reachable; onLocationResult therefore has to handle a cleared reference.
     */
    public KindDispatchListener(org.maplibre.android.location.t_2 locationComponent) {
        this.kind = 16;
        this.target = new WeakReference<>(locationComponent);
    }

    /**
     * Kind 20 stores a DateChangeListener of kind 20 that points back at this listener, and hides
     * the given view.
     */
    public KindDispatchListener(boolean flag, View view, Fragment fragment) {
        this.kind = 20;
        this.target = new DateChangeListener(this, 20);
        AppSettings.getInstance(view.getContext().getApplicationContext()).getClass();
        // 8 is View.GONE, so the view is hidden and gives up its layout space.
        view.setVisibility(8);
    }

    private final void clearState() {
    }

    private final void resetState() {
    }

    private final void releaseState() {
    }

    @Override
    public final boolean onItemSelected(LoggerWrapper loggerWrapper, MenuItem menuItem) {
        ((NavigationView) this.target).getClass();
        // The item is always reported as not handled.
        return false;
    }

    @Override
    public final void cancel() {
        // Per kind, this marks a holder canceled and/or shows a loader or fallback view; release
        // undoes these changes for the same kinds.
        switch (this.kind) {
            // Kinds 8 and 9 only raise the holder's canceled flag here.
            case 8:
                ((RateVisitViewHolder) this.target).canceled = true;
                return;
            case 9:
                ((VisitViewHolder) this.target).canceled = true;
                return;
            case 11:
                SearchFlightFragment searchFlightFragment = (SearchFlightFragment) this.target;
                // Skips all view work once the bindings are gone or the fragment is no longer
                // usable, so views of a detached fragment are never touched.
                if (searchFlightFragment.bindings == null || GuideUtilsKt.isFragmentUnavailable(searchFlightFragment)) {
                    return;
                }
                // 0 is VISIBLE: the loader appears and the destination view goes INVISIBLE (4),
                // which hides it but keeps its space so the layout does not jump.
                searchFlightFragment.loadingIndicator.setLoaderVisibility(0);
                ((IconTextView) searchFlightFragment.bindings.toView).setVisibility(4);
                return;
            case 12:
                ((GenericCallbackAdapter) this.target).setLoaderVisibility(0);
                return;
            case 14:
                PoiItemViewHolder poiItemViewHolder = (PoiItemViewHolder) this.target;
                poiItemViewHolder.canceled = true;
                poiItemViewHolder.imageHolder.setSpinnerVisibility(0);
                return;
            // Kind 21 has no cancel behaviour; its image reset happens in release.
            case 21:
                return;
            case 22:
                ((CruiseHolder) this.target).mapItemLayout.setVisibility(0);
                return;
            // Hides the airline logo and shows the generic transport icon, then falls through into
            // the bare return shared with kinds 23 and 24.
            case 25:
                FlightCardHolder flightCardHolder = (FlightCardHolder) this.target;
                flightCardHolder.transportLogo.setVisibility(8);
                flightCardHolder.transportIcon.setVisibility(0);
            case 23:
            case 24:
                return;
            // Any kind not listed above treats target as an AirportItemHolder and makes its item
            // view visible.
            default:
                ((AirportItemHolder) this.target).itemView.setVisibility(0);
                return;
        }
    }

    /**
     * Removes only the handler messages that were posted with this menu as token, such as the
     * delayed runnable a(...) schedules.
     */
    @Override
    public final void n(LoggerWrapper loggerWrapper, MenuItem menuItem) {
        ((RegisterFragment) this.target).handler.removeCallbacksAndMessages(loggerWrapper);
    }

    /**
     * Clears every pending handler callback, finds this menu's position in the fragment's entries
     * and, 200 ms later, runs a kind-3 KindRunnable carrying the following entry (or null), the
     * item and this menu.
     */
    @Override
    public final void a(LoggerWrapper loggerWrapper, MenuItemData itemData) {
        RegisterFragment registerFragment = (RegisterFragment) this.target;
        // A null token removes all callbacks and messages, so any runnable still pending for
        // another menu is dropped before a new one is posted.
        registerFragment.handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = registerFragment.entries;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            // Linear search by identity; -1 marks a menu that is not in the list.
            if (i >= size) {
                i = -1;
                break;
            } else if (loggerWrapper == ((ShownMenu) arrayList.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        // An unknown menu schedules nothing, though the handler has already been cleared above.
        if (i == -1) {
            return;
        }
        // With three entries and a match at index 2, i2 is 3, which is not below the size, so the
        // runnable gets null as the next entry.
        int i2 = i + 1;
        // The runnable is posted with the menu as its token so n(...) can cancel it, and it is
        // timed on the uptime clock, which ignores wall-clock changes.
        registerFragment.handler.postAtTime(new KindRunnable(this, i2 < arrayList.size() ? (ShownMenu) arrayList.get(i2) : null, itemData, loggerWrapper, 3), loggerWrapper, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TypefaceTextHelper textHelper = (TypefaceTextHelper) this.target;
        // Layout is recalculated only when setTypefaceIfChanged reports that the typeface actually
        // differs from the current one.
        if (textHelper.setTypefaceIfChanged(typeface)) {
            textHelper.recalculate(false);
        }
    }

    /**
     * Converts a pixel offset from the map view's top-left corner into a GeoPoint by finding the
     * world-pixel position of that corner at the current zoom and adding the offset.
     */
    public final GeoPoint fromPixels(int i, int i2) {
        MapView mapView = (MapView) this.target;
        // Before layout the view has no size, so the corner cannot be derived and null is
        // returned.
        if (mapView.getWidth() <= 0 || mapView.getHeight() <= 0) {
            return null;
        }
        MapPosition mapPosition = mapView.getMapViewPosition().c();
        // The zoom is narrowed to a byte because the PoiHelper projection helpers take a byte zoom
        // level.
        byte zoomLevel = (byte) mapPosition.zoomLevel;
        SKCoordinate center = mapPosition.center;
        double pixelX = PoiHelper.longitudeToPixelX(center.mapLongitude, zoomLevel);
        double pixelY = PoiHelper.latitudeToPixelY(center.mapLatitude, zoomLevel);
        // Half the view size is taken with >> 1: with the centre at world x 1000 and a 400 px wide
        // view, the left edge lies at world x 800, so a tap at x 50 maps to world x 850.
        double width = pixelX - (mapView.getWidth() >> 1);
        double height = pixelY - (mapView.getHeight() >> 1);
        try {
            double x = width + i;
            GeoPoint geoPoint = new GeoPoint(PoiHelper.pixelYToLatitude(height + i2, zoomLevel), PoiHelper.pixelXToLongitude(x, zoomLevel));
            // These flags mark an x outside the projected world width at this zoom, either past
            // getMapSize on the right or below zero on the left; latitude is not flagged.
            geoPoint.outOfRightBound = x > PoiHelper.getMapSize(zoomLevel);
            geoPoint.outOfLeftBound = x < 0.0d;
            return geoPoint;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * For the form kinds this builds and sends the request and returns its ApiResponse; kind 7 and
     * the accommodation kind can return null when no request completes.
     */
    @Override
    public final Object getValue() {
        int i = this.kind;
        ApiResponse response = null;
        switch (i) {
            // Sends the three booking form fields plus fixed empty strings and "booking_id" to
            // login; only its result becomes the status, and data stays unset.
            case 5:
                BookingLoginFragment bookingLoginFragment = (BookingLoginFragment) this.target;
                DeleteTaskFactory deleteTaskFactory = bookingLoginFragment.formHolder;
                Context context = bookingLoginFragment.getContext();
                deleteTaskFactory.getClass();
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.status = com.bumptech.glide.d_2.login("", "", ((EditTextFrameLayout) deleteTaskFactory.first).getText().toString(),
                        ((EditTextFrameLayout) deleteTaskFactory.second).getText().toString(),
                        ((EditTextFrameLayout) deleteTaskFactory.third).getText().toString(), "", "", "booking_id", null, null, "",
                        TripDatabase.getInstance(context), context);
                return apiResponse;
            // Tries a booking import first when a "merge_user" record exists, and otherwise, or
            // when that attempt yields nothing usable, falls back to the same login call as kind
            // 5.
            case 6:
                ImportLoginFragment importLoginFragment = (ImportLoginFragment) this.target;
                TaskHolder taskHolder = importLoginFragment.formFields;
                Context context2 = importLoginFragment.getContext();
                taskHolder.getClass();
                ApiResponse apiResponse2 = new ApiResponse();
                if (AncillaryParser.find("merge_user", TripDatabase.getInstance(context2)) != null) {
                    UserProfile loadUserData = UserPreferences.getInstance(context2).loadUserData(context2);
                    String nonNullOr = AppUtils.nonNullOr(loadUserData.firstName, "");
                    String nonNullOr2 = AppUtils.nonNullOr(loadUserData.lastName, "");
                    // Import is attempted only when the stored user has a first or last name, all
                    // three fields are filled, and the typed first and last names match the stored
                    // ones ignoring case.
                    if ((!AppUtils.isBlank(nonNullOr) || !AppUtils.isBlank(nonNullOr2))
                            && !((EditTextFrameLayout) taskHolder.primary).isEmpty()
                            && !((EditTextFrameLayout) taskHolder.secondary).isEmpty()
                            && !((EditTextFrameLayout) taskHolder.extra).isEmpty()
                            && nonNullOr.equalsIgnoreCase(((EditTextFrameLayout) taskHolder.primary).getText().toString())
                            && nonNullOr2.equalsIgnoreCase(((EditTextFrameLayout) taskHolder.secondary).getText().toString())) {
                        String bookingNumber = ((EditTextFrameLayout) taskHolder.extra).getText().toString();
                        Locale locale = ImageUrls.locale;
                        response = ApiClient.request("POST", String.format(locale, "%s://%s/v1/travelers/%d/guides/import/%s", "https", "api.travel.example", UserPreferences.getShareId(context2), bookingNumber), RequestHeaders.build(context2), "", true, context2);
                    }
                    // The import call's status is copied even when it failed, so a later return or
                    // fallback decides what the caller finally sees.
                    if (response != null) {
                        apiResponse2.status = response.status;
                    }
                    if (response != null && response.isOk()) {
                        try {
                            // On an OK import the body's voyage_id is read; a missing key gives 0
                            // and is not used.
                            int optInt = new org.json.c_2((String) response.data).optInt("voyage_id");
                            if (optInt > 0 && response.isOk()) {
                                Cancelable cancelable = new Cancelable();
                                cancelable.id = optInt;
                                apiResponse2.data = cancelable;
                                // A positive id is wrapped in a Cancelable and the status is set
                                // to 220, a value onResult accepts alongside plain success.
                                apiResponse2.status = 220;
                            }
                            // An OK import without a usable id still returns here with the import
                            // status, and a JSON parse error also returns instead of falling back
                            // to login.
                            return apiResponse2;
                        } catch (org.json.b_2 unused) {
                            return apiResponse2;
                        }
                    }
                }
                // Reached when there is no merge_user record, the names do not match, or the
                // import returned null or a non-OK status; the login result overwrites the status.
                apiResponse2.status = com.bumptech.glide.d_2.login("", "", ((EditTextFrameLayout) taskHolder.primary).getText().toString(),
                        ((EditTextFrameLayout) taskHolder.secondary).getText().toString(),
                        ((EditTextFrameLayout) taskHolder.extra).getText().toString(), "", "", "booking_id", null, null, "",
                        TripDatabase.getInstance(context2), context2);
                return apiResponse2;
            // Sends the typed email as a JSON body to the password reset path; any Throwable is
            // reported as a crash and null is returned.
            case 7:
                LoginFragment loginFragment = (LoginFragment) this.target;
                String text7 = loginFragment.emailField.getText().toString();
                Context context3 = loginFragment.getContext();
                try {
                    ApiSetup.init();
                    org.json.c_2 body = new org.json.c_2();
                    body.put("email", text7);
                    org.json.c_2 headers = new org.json.c_2();
                    headers.put("X-API-KEY", "");
                    response = ApiClient.requestWithBody("POST", "/user/request_user_password_reset", headers, body, true, context3);
                } catch (Throwable th2) {
                    AppUtils.reportCrash(th2, true);
                }
                return response;
            // Builds the accommodation JSON from the form, then updates an existing record with
            // PUT or creates one with POST under the current trip.
            default:
                org.json.c_2 json = new org.json.c_2();
                AddAccommodationFragment addAccommodationFragment = (AddAccommodationFragment) this.target;
                json.put("name", addAccommodationFragment.depCityEditText.getText().toString());
                json.put("address", addAccommodationFragment.addressLayout.getText().toString());
                Object tag = addAccommodationFragment.addressLayout.getTag();
                // utc_offset is sent only when the address field carries a tag.
                if (tag != null) {
                    json.put("utc_offset", tag);
                }
                json.put("active_for_every_traveler", false);
                DateTimeFormatter dateTimeFormatter = DateFormats.DATE_TIME_FORMAT;
                Locale locale2 = ImageUrls.locale;
                // Dates are sent as calendar dates only, so the time and offset parts of start and
                // end are dropped.
                DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("yyyy-MM-dd", locale2);
                // isEnabled rejects a missing start or end, so these are non-null when validation
                // has run first.
                json.put("from_date", addAccommodationFragment.poiHolder.start.format(ofPattern));
                json.put("to_date", addAccommodationFragment.poiHolder.end.format(ofPattern));
                json.put("phone", addAccommodationFragment.phoneLayout.getText().toString());
                // The city comes from a tag stored under R.string.place_city, and is an empty
                // string when that tag is absent.
                String stringOrEmpty = AppUtils.toStringOrEmpty(addAccommodationFragment.depCityEditText.getTag(R.string.place_city));
                LatLng latLng = (LatLng) addAccommodationFragment.depCityEditText.getTag();
                // location is included only for a coordinate that passes isValidCoordinate; a
                // missing or invalid coordinate also skips the geocoding below.
                if (latLng != null && TripHelpers.isValidCoordinate(latLng.latitude, latLng.longitude)) {
                    org.json.c_2 location = new org.json.c_2();
                    location.put("latitude", latLng.latitude);
                    location.put("longitude", latLng.longitude);
                    json.put("location", location);
                    if (AppUtils.isBlank(stringOrEmpty)) {
                        double d = latLng.latitude;
                        double d2 = latLng.longitude;
                        // The Geocoder is created lazily with the device locale and cached on the
                        // fragment, so later saves reuse it.
                        if (addAccommodationFragment.geocoder == null) {
                            FragmentActivity activity = addAccommodationFragment.getActivity();
                            addAccommodationFragment.geocoder = new Geocoder(activity, Locale.getDefault());
                        }
                        stringOrEmpty = AppUtils.reverseGeocodeLocality(d, d2, addAccommodationFragment.geocoder);
                    }
                }
                // A city that is still blank after the tag and the reverse lookup is left out of
                // the body entirely.
                if (!AppUtils.isBlank(stringOrEmpty)) {
                    json.put("city", stringOrEmpty);
                }
                String text8 = addAccommodationFragment.reservationLayout.getText().toString();
                json.put("booking_number", text8);
                String text9 = addAccommodationFragment.typeOfRoomLayout.getText().toString();
                json.put("type_of_room", text9);
                String text10 = addAccommodationFragment.commentLayout.getText().toString();
                json.put("info", text10);
                org.json.a_2 travelersDetails = new org.json.a_2();
                // travelers_details is always a one-element array: an empty object when all three
                // values are blank, otherwise an object repeating them alongside the top-level
                // copies.
                if (AppUtils.isBlank(text8) && AppUtils.isBlank(text9) && AppUtils.isBlank(text10)) {
                    travelersDetails.put(new org.json.c_2());
                } else {
                    org.json.c_2 details = new org.json.c_2();
                    details.put("booking_number", text8);
                    details.put("type_of_room", text9);
                    details.put("info", text10);
                    travelersDetails.put(details);
                }
                json.put("travelers_details", travelersDetails);
                TripDatabase tripDatabase3 = TripDatabase.getInstance(addAccommodationFragment.getContext());
                int tripId = TimeUtils.currentTripId(tripDatabase3);
                int intArgument = GuideUtilsKt.getIntArgument(addAccommodationFragment.getArguments(), "ID_POI_KEY");
                Context context4 = addAccommodationFragment.getContext();
                // A positive ID_POI_KEY argument means an existing accommodation; anything else
                // creates a new one with POST.
                if (intArgument > 0) {
                    int j = PoiLookup.findRemoteId(intArgument, tripDatabase3);
                    // When the local id has no positive remote id, no request is sent and null is
                    // returned.
                    if (j > 0) {
                        response = ApiClient.requestWithBody("PUT", String.format(locale2, "%s://%s/%d/accommodations/%d", "https", AppUrls.GUIDES_PATH, Integer.valueOf(tripId), Integer.valueOf(j)), RequestHeaders.build(context4), json, true, context4);
                    }
                } else {
                    response = ApiClient.requestWithBody("POST", String.format(locale2, "%s://%s/%d/accommodations", "https", AppUrls.GUIDES_PATH, Integer.valueOf(tripId)), RequestHeaders.build(context4), json, true, context4);
                }
                return response;
        }
    }

    @Override
    public final void onLocationResult(LocationUpdate locationUpdate) {
        // Once the location component has been collected the update is ignored.
        org.maplibre.android.location.t_2 locationComponent = (org.maplibre.android.location.t_2) ((WeakReference) this.target).get();
        if (locationComponent == null) {
            return;
        }
        List list = locationUpdate.locations;
        // Only the first location of the batch is passed on, and an empty batch passes null.
        locationComponent.m(list.isEmpty() ? null : (Location) list.get(0), false);
    }

    /**
     * Validation gate: returning false stops the action, and each failing branch shows its own
     * dialog, field error or snackbar.
     */
    @Override
    public final boolean isEnabled() {
        switch (this.kind) {
            case 5:
                BookingLoginFragment bookingLoginFragment = (BookingLoginFragment) this.target;
                DeleteTaskFactory deleteTaskFactory = bookingLoginFragment.formHolder;
                FragmentActivity activity = bookingLoginFragment.getActivity();
                EditTextFrameLayout firstNameField = (EditTextFrameLayout) deleteTaskFactory.first;
                EditTextFrameLayout lastNameField = (EditTextFrameLayout) deleteTaskFactory.second;
                EditTextFrameLayout bookingNumberField = (EditTextFrameLayout) deleteTaskFactory.third;
                boolean invalid;
                // && binds tighter than ||, so a non-empty first or last name (null fields count
                // as empty) plus a non-empty booking number passes; for example, a last name and
                // booking number alone are enough.
                if (firstNameField != null && !firstNameField.isEmpty() || lastNameField != null && !lastNameField.isEmpty()) {
                    if (bookingNumberField != null && !bookingNumberField.isEmpty()) {
                        invalid = false;
                    } else {
                        MapViewUtils.showTitledDialog(R.string.The_information_entered_is_not_valid_or_incorrect__, R.string.Please_enter_your_name_and_reservation_number_from_your_booking_confirmation___Access_to_your_trip_is_approximately_one_month_prior_to_your_departure_date__, activity);
                        invalid = true;
                    }
                } else {
                    // With both names empty, the same dialog appears whether or not a booking
                    // number was typed.
                    MapViewUtils.showTitledDialog(R.string.The_information_entered_is_not_valid_or_incorrect__, R.string.Please_enter_your_name_and_reservation_number_from_your_booking_confirmation___Access_to_your_trip_is_approximately_one_month_prior_to_your_departure_date__, activity);
                    invalid = true;
                }
                return !invalid;
            case 6:
                ImportLoginFragment importLoginFragment = (ImportLoginFragment) this.target;
                TaskHolder taskHolder = importLoginFragment.formFields;
                FragmentActivity activity2 = importLoginFragment.getActivity();
                EditTextFrameLayout firstNameField2 = (EditTextFrameLayout) taskHolder.primary;
                EditTextFrameLayout lastNameField2 = (EditTextFrameLayout) taskHolder.secondary;
                EditTextFrameLayout bookingNumberField2 = (EditTextFrameLayout) taskHolder.extra;
                boolean invalid2;
                if (firstNameField2 != null && !firstNameField2.isEmpty() || lastNameField2 != null && !lastNameField2.isEmpty()) {
                    if (bookingNumberField2 != null && !bookingNumberField2.isEmpty()) {
                        invalid2 = false;
                    } else {
                        MapViewUtils.showTitledDialog(R.string.The_information_entered_is_not_valid_or_incorrect__, R.string.Please_enter_your_name_and_reservation_number_from_your_booking_confirmation___Access_to_your_trip_is_approximately_one_month_prior_to_your_departure_date__, activity2);
                        invalid2 = true;
                    }
                } else {
                    MapViewUtils.showTitledDialog(R.string.The_information_entered_is_not_valid_or_incorrect__, R.string.Please_enter_your_name_and_reservation_number_from_your_booking_confirmation___Access_to_your_trip_is_approximately_one_month_prior_to_your_departure_date__, activity2);
                    invalid2 = true;
                }
                return !invalid2;
            case 7:
                LoginFragment loginFragment = (LoginFragment) this.target;
                Bundle bundle = new Bundle();
                bundle.putString("action", "forgot_password");
                // The forgot-password event is logged before validation, so attempts with an
                // invalid email are counted too.
                Analytics.logEvent2(loginFragment.getContext(), "login", bundle);
                // An empty email and a badly formed one get the same error text.
                if (!loginFragment.emailField.hasText()) {
                    loginFragment.emailField.setError(loginFragment.getString(R.string.Please_enter_a_valid_email));
                    return false;
                } else if (!AppUtils.isValidEmail(loginFragment.emailField.getText().toString())) {
                    loginFragment.emailField.setError(loginFragment.getString(R.string.Please_enter_a_valid_email));
                    return false;
                } else {
                    return true;
                }
            default:
                AddAccommodationFragment addAccommodationFragment = (AddAccommodationFragment) this.target;
                // Hides the keyboard first so the errors and snackbars shown below are not
                // covered.
                addAccommodationFragment.hideKeyboard();
                if (AppUtils.isBlank(addAccommodationFragment.depCityEditText.getText().toString())) {
                    addAccommodationFragment.depCityEditText.setError(addAccommodationFragment.getString(R.string.Please_fill_every_fields));
                    return false;
                }
                FilterState filterState = addAccommodationFragment.poiHolder;
                OffsetDateTime offsetDateTime = filterState.start;
                OffsetDateTime offsetDateTime2 = filterState.end;
                if (offsetDateTime == null || offsetDateTime2 == null) {
                    app.helpers2.TravelUtils.showSnackbar(addAccommodationFragment.feedbackMessageView, R.string.Please_select_your_trip_start_date_and_end_date);
                    return false;
                } else if (offsetDateTime2 != null && (offsetDateTime.isAfter(offsetDateTime2) || TimeUtils.dayKey(offsetDateTime) == TimeUtils.dayKey(offsetDateTime2))) {
                    app.helpers2.TravelUtils.showSnackbar(addAccommodationFragment.feedbackMessageView, R.string.Your_departure_date_must_be_after_your_arrival_date);
                    return false;
                } else {
                    // The last check passes only with a connection; otherwise the connectivity
                    // helper supplies the false result and its message.
                    return MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, addAccommodationFragment);
                }
        }
    }

    /**
     * Inputs are disabled while the request runs; onResult re-enables them for kinds 5 to 7, but
     * the accommodation kind re-enables them only on failure.
     */
    @Override
    public final void onStart() {
        switch (this.kind) {
            case 5:
                DeleteTaskFactory deleteTaskFactory = ((BookingLoginFragment) this.target).formHolder;
                ((EditTextFrameLayout) deleteTaskFactory.first).setEnabled(false);
                ((EditTextFrameLayout) deleteTaskFactory.second).setEnabled(false);
                ((EditTextFrameLayout) deleteTaskFactory.third).setEnabled(false);
                return;
            case 6:
                TaskHolder taskHolder = ((ImportLoginFragment) this.target).formFields;
                ((EditTextFrameLayout) taskHolder.primary).setEnabled(false);
                ((EditTextFrameLayout) taskHolder.secondary).setEnabled(false);
                ((EditTextFrameLayout) taskHolder.extra).setEnabled(false);
                return;
            case 7:
                ((WaitingButton) ((LoginFragment) this.target).bindings.a).setEnabled(false);
                return;
            default:
                AddAccommodationFragment.setFieldsEnabled((AddAccommodationFragment) this.target, false);
                return;
        }
    }

    /** TaskRunner kind 10 hands the waiting task's value to matches; the outcome is written as onResult. */
    @Override
    public final boolean matches(Object obj) {
        return onResult(obj);
    }

    /**
     * Every branch returns false after restoring the form and showing the outcome.
     */
    @Override
    public final boolean onResult(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 5:
                ApiResponse apiResponse = (ApiResponse) obj;
                BookingLoginFragment bookingLoginFragment = (BookingLoginFragment) obj2;
                DeleteTaskFactory deleteTaskFactory = bookingLoginFragment.formHolder;
                ((EditTextFrameLayout) deleteTaskFactory.first).setEnabled(true);
                ((EditTextFrameLayout) deleteTaskFactory.second).setEnabled(true);
                ((EditTextFrameLayout) deleteTaskFactory.third).setEnabled(true);
                // Kind 5 re-enables its fields and passes the response, with an empty string and
                // the activity, to applyFilter, which handles what comes next.
                FilterViewModelFactory.applyFilter(apiResponse, "", bookingLoginFragment.getActivity());
                return false;
            case 6:
                ApiResponse apiResponse2 = (ApiResponse) obj;
                ImportLoginFragment importLoginFragment = (ImportLoginFragment) obj2;
                TaskHolder taskHolder = importLoginFragment.formFields;
                ((EditTextFrameLayout) taskHolder.primary).setEnabled(true);
                ((EditTextFrameLayout) taskHolder.secondary).setEnabled(true);
                ((EditTextFrameLayout) taskHolder.extra).setEnabled(true);
                // Plain success or the 220 status set by getValue's import path both count as
                // success; anything else shows the response's error message and stays on the form.
                if (!ApiResponse.isSuccess(apiResponse2) && !ApiResponse.hasStatus(220, apiResponse2)) {
                    app.dialog.Alerts.showError("", apiResponse2.getErrorMessage(), importLoginFragment.getActivity());
                    return false;
                }
                // The navigation target depends on whether the fragment is hosted by a
                // TripActivity; in both cases the fragment then dismisses itself or goes back.
                if (importLoginFragment.getActivity() instanceof TripActivity) {
                    Navigator.navigate(902, importLoginFragment.getActivity());
                } else {
                    Navigator.navigate(855, importLoginFragment.getActivity());
                }
                importLoginFragment.dismissOrGoBack();
                return false;
            case 7:
                ApiResponse apiResponse3 = (ApiResponse) obj;
                LoginFragment loginFragment2 = (LoginFragment) obj2;
                ((WaitingButton) loginFragment2.bindings.a).setEnabled(true);
                // A -1000 status shows its data as an error only when that text is non-blank;
                // otherwise nothing is shown and no analytics event is logged.
                if (ApiResponse.hasStatus(-1000, apiResponse3)) {
                    if (AppUtils.isBlank((String) apiResponse3.data)) {
                        return false;
                    }
                    MapViewUtils.showAlertDialog(loginFragment2.getActivity().getString(R.string.An_error_has_occurred), (String) apiResponse3.data, loginFragment2.getActivity());
                    return false;
                }
                String text = loginFragment2.emailField.getText().toString();
                // Success confirms with the typed email, a server message is shown as an error,
                // and any other failure shows the generic connection error.
                if (ApiResponse.isSuccess(apiResponse3)) {
                    MapViewUtils.showOkMessage(loginFragment2.getString(R.string.An_email_with_your_authentication_information_has_been_sent_to_STRING, text), loginFragment2.getActivity());
                } else if (ApiResponse.hasServerMessage(apiResponse3)) {
                    MapViewUtils.showAlertDialog(loginFragment2.getActivity().getString(R.string.An_error_has_occurred), (String) apiResponse3.data, loginFragment2.getActivity());
                } else {
                    MapViewUtils.showOkMessage(ConnectionMessages.getConnectionErrorMessage(loginFragment2.getContext()), loginFragment2.getActivity());
                }
                BundleBuilder bundleBuilder = new BundleBuilder(0);
                bundleBuilder.put("action", "forgot_password");
                // Any non-success, including failures with a server message, is logged as
                // "failed".
                bundleBuilder.put("result", ApiResponse.isSuccess(apiResponse3) ? "success" : "failed");
                Analytics.logEvent2(loginFragment2.getContext(), "login", bundleBuilder.bundle);
                return false;
            default:
                ApiResponse apiResponse4 = (ApiResponse) obj;
                AddAccommodationFragment addAccommodationFragment = (AddAccommodationFragment) obj2;
                // When the fragment is no longer usable nothing is done, so its fields stay
                // disabled.
                if (GuideUtilsKt.isFragmentUnavailable(addAccommodationFragment)) {
                    return false;
                }
                // On an accepted response the button's loading is ended explicitly and all workers
                // are scheduled, with a kind-15 DateChangeListener observing the outcome; the
                // fields stay disabled.
                if (ApiResponse.isAccepted(apiResponse4)) {
                    addAccommodationFragment.waitingValidationButton.setAutoEndLoading(false);
                    addAccommodationFragment.waitingValidationButton.finishLoading();
                    app.helpers2.TravelUtils.scheduleAllWorkers(false, addAccommodationFragment.getViewLifecycleOwner(), new ObserverAdapter(new DateChangeListener(this, 15)), addAccommodationFragment.getContext());
                    return false;
                }
                // Any non-accepted result re-enables the form and shows the connection error text,
                // whatever the actual cause was.
                AddAccommodationFragment.setFieldsEnabled(addAccommodationFragment, true);
                MapViewUtils.showCancelDialog(ConnectionMessages.getConnectionErrorMessage(addAccommodationFragment.getContext()), addAccommodationFragment.getActivity());
                return false;
        }
    }

    @Override
    public final void onDismissed(LoggerWrapper loggerWrapper) {
    }

    /**
     * Kind 27 just dismisses the reset dialog; other kinds hide the loading view when it exists
     * and close the password-change dialog.
     */
    @Override
    public final void onLoginFailure() {
        switch (this.kind) {
            case 27:
                ((ResetPasswordDialogFragment) this.target).dismiss();
                return;
            default:
                PasswordChangeWebViewDialog passwordChangeWebViewDialog = (PasswordChangeWebViewDialog) this.target;
                View loadingView = passwordChangeWebViewDialog.loadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(8);
                }
                passwordChangeWebViewDialog.closeDialog();
                return;
        }
    }

    /**
     * Kind 27 shows the default waiting dialog; other kinds only make the loading view visible.
     */
    @Override
    public final void onLoginSuccess() {
        switch (this.kind) {
            case 27:
                WaitingDialogFragment.showDefault((ResetPasswordDialogFragment) this.target);
                return;
            default:
                View loadingView = ((PasswordChangeWebViewDialog) this.target).loadingView;
                if (loadingView != null) {
                    loadingView.setVisibility(0);
                }
                return;
        }
    }

    /**
     * Counterpart of cancel for the same kinds: hides loaders or restores default images, and
     * every branch returns false.
     */
    @Override
    public final boolean release() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Unlike kind 9, kind 8 keeps its canceled flag set here and also resets the photo
            // view.
            case 8:
                RateVisitViewHolder rateVisitViewHolder = (RateVisitViewHolder) obj;
                rateVisitViewHolder.canceled = true;
                rateVisitViewHolder.photoView.reset();
                return false;
            case 9:
                ((VisitViewHolder) obj).canceled = false;
                return false;
            case 11:
                SearchFlightFragment searchFlightFragment = (SearchFlightFragment) obj;
                if (searchFlightFragment.bindings == null || GuideUtilsKt.isFragmentUnavailable(searchFlightFragment)) {
                    return false;
                }
                searchFlightFragment.loadingIndicator.setLoaderVisibility(8);
                ((IconTextView) searchFlightFragment.bindings.toView).setVisibility(0);
                return false;
            case 12:
                ((GenericCallbackAdapter) obj).setLoaderVisibility(8);
                return false;
            case 14:
                PoiItemViewHolder poiItemViewHolder = (PoiItemViewHolder) obj;
                poiItemViewHolder.canceled = false;
                poiItemViewHolder.imageHolder.setSpinnerVisibility(8);
                return false;
            // Kinds 21 and 23 clear the slider or image, show its loader, and fall back to the
            // default destination placeholder.
            case 21:
                GenericCallbackAdapter photoSlider = ((DestinationHolder) obj).photoSlider;
                photoSlider.reset();
                photoSlider.setLoaderVisibility(0);
                photoSlider.setPlaceholder(R.drawable.default_destination_bkg);
                return false;
            case 22:
                ((CruiseHolder) obj).mapItemLayout.setVisibility(8);
                return false;
            case 23:
                GenericCallbackAdapter imageHolder = ((MyTripViewHolder) obj).imageHolder;
                imageHolder.reset();
                imageHolder.setLoaderVisibility(0);
                imageHolder.setPlaceholder(R.drawable.default_destination_bkg);
                return false;
            // Kind 24 shows the travel image with the default destination background instead of a
            // loader.
            case 24:
                SimpleTripViewHolder simpleTripViewHolder = (SimpleTripViewHolder) obj;
                simpleTripViewHolder.travelImage.setVisibility(0);
                simpleTripViewHolder.travelImage.setBackgroundResource(R.drawable.default_destination_bkg);
                return false;
            // Reverses kind 25's cancel: the logo becomes visible and the icon goes INVISIBLE.
            case 25:
                FlightCardHolder flightCardHolder = (FlightCardHolder) obj;
                flightCardHolder.transportLogo.setVisibility(0);
                flightCardHolder.transportIcon.setVisibility(4);
                return false;
            default:
                ((AirportItemHolder) obj).itemView.setVisibility(8);
                return false;
        }
    }

    /**
     * Returns absolute world-pixel coordinates at zoom b, truncated to int and not relative to any
     * view.
     */
    public final Point toPoint(GeoPoint geoPoint, byte b) {
        return new Point((int) PoiHelper.longitudeToPixelX(geoPoint.longitude, b), (int) PoiHelper.latitudeToPixelY(geoPoint.latitude, b));
    }

    /**
     * Inverse of fromPixels: subtracts the view's top-left world pixel from the point's world
     * pixel; with the centre at world x 1000 and a 400 px wide view, world x 850 lands at screen x
     * 50.
     */
    public final Point toScreenPoint(GeoPoint geoPoint, Point point) {
        MapView mapView = (MapView) this.target;
        // Null is returned before layout or for a null point, matching fromPixels.
        if (mapView.getWidth() <= 0 || mapView.getHeight() <= 0 || geoPoint == null) {
            return null;
        }
        MapPosition mapPosition = mapView.getMapViewPosition().c();
        byte zoomLevel = (byte) mapPosition.zoomLevel;
        SKCoordinate center = mapPosition.center;
        double pixelX = PoiHelper.longitudeToPixelX(center.mapLongitude, zoomLevel);
        double pixelY = PoiHelper.latitudeToPixelY(center.mapLatitude, zoomLevel);
        double width = pixelX - (mapView.getWidth() >> 1);
        double height = pixelY - (mapView.getHeight() >> 1);
        // A new Point is allocated only when the caller supplies none; otherwise the given one is
        // overwritten and returned.
        if (point == null) {
            return new Point((int) (PoiHelper.longitudeToPixelX(geoPoint.longitude, zoomLevel) - width), (int) (PoiHelper.latitudeToPixelY(geoPoint.latitude, zoomLevel) - height));
        }
        point.x = (int) (PoiHelper.longitudeToPixelX(geoPoint.longitude, zoomLevel) - width);
        point.y = (int) (PoiHelper.latitudeToPixelY(geoPoint.latitude, zoomLevel) - height);
        return point;
    }
}
