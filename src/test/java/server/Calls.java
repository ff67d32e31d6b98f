package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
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
        return new String(send(method, url, json == null ? null : RequestBody.create(json, MediaType.get("application/json"))), StandardCharsets.UTF_8);
    }

    /** The bytes that a GET of the url answers. */
    public static byte[] get(String url) throws IOException {
        return send("GET", url, null);
    }

    /** A document as the app uploads it: its file in the part "document", its name in "name". */
    public static String upload(String url, String name, String fileName, byte[] content) throws IOException {
        return new String(send("POST", url, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("document", fileName, RequestBody.create(content, MediaType.get("application/pdf")))
                .addFormDataPart("name", name).build()), StandardCharsets.UTF_8);
    }

    private static byte[] send(String method, String url, RequestBody body) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).method(method, body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(method + " " + url + ": " + response.code());
            }
            return response.body().bytes();
        }
    }
}
