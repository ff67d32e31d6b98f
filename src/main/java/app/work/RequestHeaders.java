package app.work;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Objects;

import app.locale.UserPrefs;
import app.util2.DeviceInfo;

/**
 * The headers of the app's backend requests, the intents of its alarms, and a few small helpers
 * that their callers reach under this name.
 */
public class RequestHeaders {

    /** Where the sign-up stored the user's auth token (see the registration task). */
    public static final String AUTH_TOKEN_KEY = "MAIN_ZENTATEC_V4_REGISTER_USER_IDGUIDE_MAP_BROWSER2";

    protected RequestHeaders() {
    }

    /** The user's auth token, or an empty text before sign-in. */
    public static String getAccessToken(Context context) {
        String token = UserPrefs.getInstance(context).getString(AUTH_TOKEN_KEY, "");
        return token == null ? "" : token;
    }

    /** The headers of an authenticated request: the API key, the device id and the token. */
    public static JSONObject buildHeaders(Context context) {
        JSONObject headers = new JSONObject();
        try {
            headers.put("X-API-KEY", "");
            headers.put("uuid", DeviceInfo.getFlightNotificationId(context));
            headers.put("user-auth-token", getAccessToken(context));
            headers.put("Accept-Language", Locale.getDefault().toLanguageTag());
        } catch (JSONException ignored) {
            // put only fails on a null name
        }
        return headers;
    }

    public static JSONObject build(Context context) {
        return buildHeaders(context);
    }

    public static JSONObject create(Context context) {
        return buildHeaders(context);
    }

    public static JSONObject forContext(Context context) {
        return buildHeaders(context);
    }

    public static JSONObject getHeaders(Context context) {
        return buildHeaders(context);
    }

    public static JSONObject getRequestHeaders(Context context) {
        return buildHeaders(context);
    }

    public static JSONObject getAuthHeaders(Context context) {
        return buildHeaders(context);
    }

    public static JSONObject buildTransportHeaders(Context context) {
        return buildHeaders(context);
    }

    /** The broadcast that an alarm of voyageId sends to receiver. */
    public static Intent buildIntent(int voyageId, String action, Class<?> receiver, Context context) {
        Intent intent = new Intent(context, receiver);
        intent.setAction(action);
        intent.putExtra("VOYAGE_ID", voyageId);
        return intent;
    }

    /** Opens directions to the place in a maps app: by its position when known, else by address. */
    public static void openNavigation(Location location, String address, String code, String name, FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        String query;
        if (location != null) {
            query = String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude());
        } else {
            query = address != null && !address.isEmpty() ? address : (name == null ? "" : name);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(query)));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?daddr=" + Uri.encode(query)));
        }
        activity.startActivity(intent);
    }

    /** The accommodation genius asks for the stay's dates, as the accommodation browser does. */
    public static void showGenius(int poiId, androidx.fragment.app.FragmentManager manager, FragmentActivity activity, app.cosmos.util.RangeCallback callback) {
        accommodation.AccommodationFragment.show(poiId, manager, activity, callback);
    }

    /** "car_rental" gives "Car rental". */
    public static String toTitle(String type) {
        if (type == null || type.isEmpty()) {
            return "";
        }
        String text = type.replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static void requireRounding(boolean exact) {
        if (!exact) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    public static <T> T checkNotNull(T value, String message) {
        return Objects.requireNonNull(value, message);
    }

    /**
     * Fills a flight card's row of other services. A flight's status holds none besides its
     * booking reference, which is the row's one line when there is one; without it the row stays
     * hidden.
     */
    public static void bindOtherServices(app.guide.deeplink.FlightStatus flightStatus, android.widget.LinearLayout container) {
        container.removeAllViews();
        if (flightStatus.bookingCode == null || flightStatus.bookingCode.trim().isEmpty()) {
            container.setVisibility(android.view.View.GONE);
            return;
        }
        android.widget.TextView line = new android.widget.TextView(container.getContext());
        line.setText(flightStatus.bookingCode);
        container.addView(line);
        container.setVisibility(android.view.View.VISIBLE);
    }

    /** A camera helper is built on the camera's characteristics (the callback's target): they must be there. */
    public static void checkCharacteristics(deeplink.MultiCallback callback) {
        checkNotNull(callback.target, "characteristics");
    }
}
