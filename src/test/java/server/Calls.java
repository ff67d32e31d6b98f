package server;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A test's own calls to the stand-in server, as another device of the user or the service makes them. */
public final class Calls {

    private Calls() {
    }

    /** The answer's body; a status other than 2xx fails. */
    public static String call(String method, String url, String json) throws IOException {
        RequestBody body = json == null ? null : RequestBody.create(json, MediaType.get("application/json"));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).method(method, body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(method + " " + url + ": " + response.code());
            }
            return response.body().string();
        }
    }
}
