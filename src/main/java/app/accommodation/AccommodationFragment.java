package app.accommodation;

import android.content.Context;

import org.json.JSONObject;

import app.work.RequestHeaders;

/** The request headers of the trip segment calls; see RequestHeaders. */
public final class AccommodationFragment {
    private AccommodationFragment() {
    }

    public static JSONObject getRequestHeaders(Context context) {
        return RequestHeaders.getRequestHeaders(context);
    }
}
