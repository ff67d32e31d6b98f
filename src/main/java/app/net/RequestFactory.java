package app.net;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The app's HTTP requests: the JSON media type and request builders that carry its user agent.
 */
public final class RequestFactory {

    public static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");
    public static final MediaType mediaType = jsonMediaType;

    private static final OkHttpClient probeClient = new OkHttpClient();

    private RequestFactory() {
    }

    public static Request.Builder newRequestBuilder(String userAgent) {
        return new Request.Builder().header("User-Agent", userAgent);
    }

    public static Request.Builder requestBuilder(String userAgent) {
        return newRequestBuilder(userAgent);
    }

    /** Sets each name of the JSON object as a request header with its value. */
    public static void addHeaders(Request.Builder builder, JSONObject headers) {
        if (headers == null) {
            return;
        }
        Iterator<String> names = headers.keys();
        while (names.hasNext()) {
            String name = names.next();
            builder.header(name, headers.optString(name));
        }
    }

    /** Whether a HEAD request to the url gets any answer from its server. */
    public static boolean isReachable(String url, String userAgent) {
        Request request = newRequestBuilder(userAgent).url(url).head().build();
        try (Response response = probeClient.newCall(request).execute()) {
            return response.code() > 0;
        } catch (IOException e) {
            return false;
        }
    }
}
