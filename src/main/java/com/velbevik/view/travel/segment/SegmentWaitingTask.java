/*
 * Runs a form button's network action as an ItemCallbacks task, with kind choosing the path: 11
 * deletes a transport, and any other value saves a trip item. canExecute checks the connection
 * first. onPreExecute locks the transport form for kind 11. doInBackground reads the stored JSON
 * from the fragment's KY_DATA argument and sends the request. onPostExecute unlocks the form; on
 * success it queues a trip sync, sends a result code to the activity and closes the form, and on
 * failure it shows the error dialog. For kind 11, target must be an AddTransportFragment, and for
 * other kinds an AddTripItemFragment, because each callback casts it by kind.
 */
package com.velbevik.view.travel.segment;

import android.content.Context;

import com.globus.cosmos.guides.R;
import com.google.android.gms.maps.model.LatLng;
import com.velbevik.view.travel.segment.item.AddTripItemFragment;
import com.velbevik.view.travel.segment.transport.AddTransportFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.OffsetDateTime;
import java.util.Locale;

import app.api.ApiResponse;
import app.callback3.ItemCallbacks;
import app.guide.deeplink.Cancelable;
import app.guide.store.TripDatabase;
import app.helpers2.TravelUtils;
import app.links.AppUrls;
import app.links.ImageUrls;
import app.map.ui.MapViewUtils;
import app.navigation.Navigator;
import app.playback.metrics.TravelRequests;
import app.support.FragmentUtils;
import app.text.ErrorMessages;
import app.travel.helpers.TripHelpers;
import app.util.GuideHelpers;
import app.util2.DateFormats;
import app.work.RequestHeaders;
import utils.AppUtils;

/**
 * The waiting task of a trip item form's button, picked by kind. Kind 6: the trip item form's save
 * button sends the item (a new one, or the stored one of KY_DATA updated). Kind 11: the transport
 * form's delete button deletes the stored transport of KY_DATA. Either way the trip syncs again
 * and the form closes, or the error shows.
 */
public final class SegmentWaitingTask implements ItemCallbacks {

    /**
     * The form fragment, cast by kind in each callback, so a target of the wrong class for its
     * kind fails with a ClassCastException.
     */
    public final Object target;
    /**
     * Only 11 is tested, so 6 and every other value take the save path.
     */
    public final int kind;

    public SegmentWaitingTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean canExecute() {
        return MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, (androidx.fragment.app.Fragment) target);
    }

    @Override
    public void onPreExecute() {
        if (kind == 11) {
            // The fields stay locked while the delete runs, and onPostExecute unlocks them only if
            // the fragment is still valid.
            AddTransportFragment.setFieldsEnabled((AddTransportFragment) target, false);
        }
    }

    @Override
    public Object doInBackground() {
        androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) target;
        Context context = fragment.getContext();
        // Holds the ids of the edited entry: voyage_id and id for a transport, or voyage_id and
        // activities.id for a trip item.
        JSONObject stored = AppUtils.parseJsonObject(FragmentUtils.getString("KY_DATA", "", fragment.getArguments()));
        if (kind == 11) {
            // Without a stored transport (no ids) nothing is deleted, and the error shows.
            return TravelRequests.deleteTransport(stored.optInt("voyage_id"), context, stored.optInt("id"));
        }
        try {
            JSONObject item = buildItem((AddTripItemFragment) fragment);
            // An "activities" object marks an edit of a stored item, which is sent with PUT;
            // otherwise a new item is sent with POST.
            if (stored.optJSONObject("activities") != null) {
                int voyageId = stored.optInt("voyage_id");
                String endpoint = String.format(ImageUrls.locale, "%s://%s/%d/activities/%d", "https", AppUrls.GUIDES_PATH,
                        voyageId, stored.optJSONObject("activities").optInt("id"));
                // The PUT body is the item object itself, while the POST below sends a one-element
                // JSON array as a string and uses other headers.
                return GuideHelpers.requestApiWithBody("PUT", endpoint, RequestHeaders.buildHeaders(context), item, true, context);
            }
            // A new item goes to the main voyage, in a list as the agenda sends its items.
            Cancelable voyage = TripHelpers.queryVoyageInfo(TripDatabase.getInstance(context));
            // With no main voyage the id is -1, so the POST goes to .../-1/activities.
            int voyageId = voyage == null ? -1 : voyage.id;
            String endpoint = String.format(ImageUrls.locale, "%s://%s/%d/activities", "https", AppUrls.GUIDES_PATH, voyageId);
            return GuideHelpers.requestApi("POST", endpoint, RequestHeaders.forContext(context), new JSONArray().put(item).toString(), true, context);
        } catch (JSONException e) {
            // No request is sent, and null reaches onPostExecute as the result.
            return null;
        }
    }

    @Override
    public boolean onPostExecute(Object value) {
        ApiResponse result = (ApiResponse) value;
        androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) target;
        // An invalid fragment returns false before any view is touched, so no sync, result or
        // close happens.
        if (FragmentUtils.isInvalid(fragment)) {
            return false;
        }
        if (kind == 11) {
            AddTransportFragment.setFieldsEnabled((AddTransportFragment) fragment, true);
        }
        boolean success = ApiResponse.isSuccessful(result);
        if (success) {
            TravelUtils.enqueueTravelSync(fragment.getContext(), false);
            // Sends 814 after a delete or 821 after a save, before the form closes.
            Navigator.sendResult(kind == 11 ? 814 : 821, fragment.getActivity());
            if (kind == 11) {
                ((AddTransportFragment) fragment).close();
            } else {
                ((AddTripItemFragment) fragment).close();
            }
        } else {
            // The message comes from ErrorMessages for the context, not from the response.
            MapViewUtils.showErrorDialog(ErrorMessages.getMessage(fragment.getContext()), fragment.getActivity());
        }
        return success;
    }

    /** The item of the form, under the keys that the stored items have (ScreenTask kind 26 reads them). */
    private static JSONObject buildItem(AddTripItemFragment fragment) throws JSONException {
        // Text fields are always written, trimmed, with "" for null; city, coordinates, utc_offset
        // and the dates are added only when their source is set.
        JSONObject item = new JSONObject();
        item.put("name", text(fragment.titleField.getText()));
        item.put("venue", text(fragment.venueField.getText()));
        item.put("address", text(fragment.addressField.getText()));
        // The city is stored as a keyed tag, and the position as the default tag, which is used
        // only when it is a LatLng.
        Object city = fragment.addressField.getTag(R.string.place_city);
        if (city != null) {
            item.put("city", city.toString());
        }
        Object position = fragment.addressField.getTag();
        if (position instanceof LatLng) {
            item.put("latitude", ((LatLng) position).latitude);
            item.put("longitude", ((LatLng) position).longitude);
        }
        // The venue field's tag is put as it is, whatever its type.
        Object utcOffset = fragment.venueField.getTag();
        if (utcOffset != null) {
            item.put("utc_offset", utcOffset);
        }
        item.put("phone", text(fragment.phoneField.getText()));
        item.put("email", text(fragment.emailField.getText()));
        item.put("website", text(fragment.websiteField.getText()));
        item.put("comment", text(fragment.noteField.getText()));
        if (fragment.placeHelper != null) {
            OffsetDateTime start = fragment.placeHelper.start;
            OffsetDateTime end = fragment.placeHelper.end;
            if (start != null) {
                // A new formatter is created for each date, and both dates use the same pattern.
                item.put("start_date", start.format(DateFormats.createDateTimeFormatter()));
            }
            if (end != null) {
                item.put("end_date", end.format(DateFormats.createDateTimeFormatter()));
            }
        }
        return item;
    }

    private static String text(CharSequence value) {
        // For example, "  Cafe " becomes "Cafe", and null becomes "".
        return value == null ? "" : value.toString().trim();
    }
}
