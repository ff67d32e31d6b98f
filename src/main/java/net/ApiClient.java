package net;

import android.content.Context;
import android.database.Cursor;

import app.guide.store.TripDatabase;
import app.net.ApiResponse;
import app.util.GuideHelpers;

import org.json.JSONObject;

/** Calls to the app's backend, and the suggested trips list; they hand on to GuideHelpers. */
public final class ApiClient {

    private ApiClient() {
    }

    public static ApiResponse send(String method, String url, JSONObject headers, String body, boolean retry, Context context) {
        return GuideHelpers.requestApi(method, url, headers, body, retry, context);
    }

    public static ApiResponse sendJson(String method, String url, JSONObject headers, JSONObject body, boolean retry, Context context) {
        return GuideHelpers.requestApiWithBody(method, url, headers, body, retry, context);
    }

    /** The guide's template trips, newest first; the caller closes the cursor. */
    public static Cursor querySuggestedTrips(Object database) {
        return GuideHelpers.buildTripListQuery((TripDatabase) database);
    }
}
