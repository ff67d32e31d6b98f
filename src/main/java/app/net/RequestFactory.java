package app.net;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The app's HTTP requests: the JSON media type and request builders that carry its user agent.
 */
public final class RequestFactory {

    public static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");
    public static final MediaType mediaType = jsonMediaType;
    public static final MediaType formMediaType = MediaType.get("application/x-www-form-urlencoded; charset=utf-8");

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

    /**
     * Sends one request with the headers of the JSON object and answers its status, message and
     * body text. The body goes with every method but GET and HEAD; json sends it as JSON, else as a
     * form.
     */
    public static ApiResponse execute(String method, String url, JSONObject headers, String body, boolean json, String userAgent) throws IOException {
        Request.Builder builder = newRequestBuilder(userAgent).url(url);
        addHeaders(builder, headers);
        RequestBody requestBody = "GET".equalsIgnoreCase(method) || "HEAD".equalsIgnoreCase(method)
                ? null : RequestBody.create(body == null ? "" : body, json ? jsonMediaType : formMediaType);
        builder.method(method.toUpperCase(java.util.Locale.ROOT), requestBody);
        return send(builder.build());
    }

    /**
     * Posts the header part and the body part (an empty body when there is none) and answers the
     * status, message and body text; json sends an empty body as JSON, else as a form.
     */
    public static ApiResponse fetchResponse(String url, ResponseCallback header, ResponseHandler body, boolean json, String userAgent) throws IOException {
        Request.Builder builder = newRequestBuilder(userAgent).url(url);
        if (header != null) {
            header.applyTo(builder);
        }
        RequestBody requestBody = body instanceof MultipartBuilder && !((MultipartBuilder) body).isEmpty()
                ? ((MultipartBuilder) body).build() : RequestBody.create("", json ? jsonMediaType : formMediaType);
        return send(builder.post(requestBody).build());
    }

    /** A GET whose credentials (an encoded dictionary) travel in the X-mTrip-Dict header. */
    public static ApiResponse sendCredentialRequest(String url, String token, String userAgent) throws IOException {
        return send(newRequestBuilder(userAgent).url(url).header("X-mTrip-Dict", token == null ? "" : token).build());
    }

    private static ApiResponse send(Request request) throws IOException {
        try (Response response = net.HttpClients.shared().newCall(request).execute()) {
            ApiResponse result = new ApiResponse(response.code());
            result.message = response.message();
            ResponseBody responseBody = response.body();
            result.data = result.body = responseBody == null ? null : responseBody.string();
            return result;
        }
    }

    /**
     * Posts to the url with the headers and saves what it answers in the file at path (a journal's
     * PDF, a document's presigned url); answers the status, with path as body and data once saved.
     */
    public static ApiResponse postJsonBody(String url, String path, String userAgent, JSONObject headers) throws IOException {
        Request.Builder builder = newRequestBuilder(userAgent).url(url);
        addHeaders(builder, headers);
        try (Response response = net.HttpClients.shared().newCall(builder.post(RequestBody.create("", jsonMediaType)).build()).execute()) {
            ApiResponse result = new ApiResponse(response.code());
            result.message = response.message();
            if (response.isSuccessful() && utils.AppUtils.saveResponseBody(path, response)) {
                result.data = result.body = path;
            }
            return result;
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
