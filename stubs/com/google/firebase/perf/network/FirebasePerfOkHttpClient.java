/*
 * Stand-in for Firebase Performance's OkHttp instrumentation: the call runs as it is, and its
 * duration and status go to the device log instead of a performance service.
 */
package com.google.firebase.perf.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {

    private static final String TAG = "FirebasePerf";

    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        long start = System.nanoTime();
        Response response = call.execute();
        Log.d(TAG, call.request().url() + " " + response.code() + " in " + (System.nanoTime() - start) / 1000000 + " ms");
        return response;
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
