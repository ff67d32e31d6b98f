package net;

import okhttp3.OkHttpClient;

/** The one HTTP client whose connection pool and threads every request shares. */
public final class HttpClients {

    private static OkHttpClient shared;

    private HttpClients() {
    }

    public static synchronized OkHttpClient shared() {
        if (shared == null) {
            shared = new OkHttpClient();
        }
        return shared;
    }
}
