/*
 * Downloads a URL to a file path through DataDownloader's client and either returns a success flag
 * or reports through an OkHttp Callback. queryWithCallback runs the call synchronously and blocks
 * the calling thread until the response arrives.
 */
package app.playback.metrics;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.links.DataDownloader;
import app.net.RequestFactory;
import app.util.GuideHelpers;
import app.util2.AppUtils;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

public abstract class HttpCalls {

    public static boolean downloadOk(
            String url,
            String destPath) {
        // The boolean is whatever isSuccessful reports on DataDownloader's result, and no
        // exception handling is done here.
        return DataDownloader.fetchUrl(url, 60000, destPath, true, 60000).isSuccessful();
    }

    /**
     * Fetches {@code url}, saves a successful response body to {@code destPath} and
     * reports the outcome through the optional callback.
     */
    public static void queryWithCallback(
            String url,
            String destPath,
            Callback callback) {
        String userAgent = GuideHelpers.buildUserAgent();
        MediaType mediaType = RequestFactory.mediaType; // force class initialization
        OkHttpClient client = DataDownloader.getClient();
        Request.Builder builder = RequestFactory.requestBuilder(userAgent);
        builder.url(url);
        builder.tag("DL_DATA_QUERY");
        Request request = builder.build();
        Call call = client.newCall(request);
        try {
            // execute is synchronous and timed by Firebase Performance. An IOException from it
            // skips straight to the outer catch and onFailure.
            Response response = FirebasePerfOkHttpClient.execute(call);
            try {
                if (response.isSuccessful()) {
                    try {
                        // The body is saved before onResponse is called. Because onResponse sits
                        // in the same try, an exception it throws leads to onFailure being called
                        // after onResponse.
                        AppUtils.saveResponseBody(destPath, response);
                        if (callback != null) {
                            callback.onResponse(call, response);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(call, new IOException(e));
                        }
                    }
                } else if (callback != null) {
                    // A non-2xx status is reported as an IOException carrying the HTTP status
                    // message.
                    callback.onFailure(call, new IOException(response.message()));
                }
            } catch (Throwable error) {
                // Closes the response before rethrowing any other throwable and keeps a close
                // error as suppressed, as try-with-resources does.
                try {
                    response.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
                throw error;
            }
            response.close();
        } catch (IOException ioException) {
            if (callback != null) {
                callback.onFailure(call, ioException);
            }
        }
    }
}
