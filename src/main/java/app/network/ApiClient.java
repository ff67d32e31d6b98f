/*
 * Static pass-throughs to GuideHelpers: request sends a text body and requestWithBody a JSON
 * object body. Each passes method, url, headers, the json flag and the context, and returns
 * GuideHelpers' result unchanged.
 */
package app.network;

import android.content.Context;

import org.json.JSONObject;

import app.util.GuideHelpers;

/**
 * Calls to the app's backend.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static app.api.ApiResponse request(String method, String url, JSONObject headers, String body, boolean json, Context context) {
        return GuideHelpers.requestApi(method, url, headers, body, json, context);
    }

    public static app.api.ApiResponse requestWithBody(String method, String url, JSONObject headers, JSONObject body, boolean json, Context context) {
        return GuideHelpers.requestApiWithBody(method, url, headers, body, json, context);
    }
}
