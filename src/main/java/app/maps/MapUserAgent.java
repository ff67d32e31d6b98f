/*
 * Builds a User-Agent string once, at class load, from the app package name, its version name and
 * code, a MapLibre Android tag, the Android SDK level and the primary ABI. It also builds one
 * OkHttpClient whose dispatcher allows at most 20 concurrent requests. Both values are static and
 * shared by every instance.
 */
package app.maps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.time.TimeUtils;

import buffer.Utf8Buffer;

import maphttp.MapHttpRequest;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.maplibre.android.MapLibre;

public final class MapUserAgent implements MapHttpRequest {

    public static final String userAgent;
    public static final OkHttpClient httpClient;
    public Call call;

    static {
        Context context = MapLibre.getApplicationContext();
        String appAgent;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appAgent = context.getPackageName() + "/" + packageInfo.versionName + " (" + packageInfo.versionCode + ")";
        } catch (Exception exception) {
            TimeUtils.logException(exception);
            appAgent = "";
        }

        // SUPPORTED_ABIS[0] is the device's preferred ABI.
        String androidVersion = Build.VERSION.SDK_INT
                + " ("
                + Build.SUPPORTED_ABIS[0]
                + ")";
        String agent = appAgent
                + " MapLibre Android/11.11.0 (753b7ae7956) Android/"
                + androidVersion;

        // Every code point outside printable ASCII is replaced with '?'
        int length = agent.length();
        int index = 0;
        // Fast path: if every code point is printable ASCII, the loop ends and agent is kept
        // unchanged.
        while (index < length) {
            int codePoint = agent.codePointAt(index);
            if (codePoint > 31 && codePoint < 127) {
                index += Character.charCount(codePoint);
                continue;
            }
            // Copies the clean prefix as is, then rewrites the rest. For example, "Café" becomes
            // "Caf?" because é is 233, and a surrogate pair counts as one code point, so it
            // becomes a single '?'.
            Utf8Buffer buffer = new Utf8Buffer();
            buffer.writeUtf8(0, index, agent);
            int nextCodePoint;
            for (; index < length; index += Character.charCount(nextCodePoint)) {
                nextCodePoint = agent.codePointAt(index);
                buffer.writeCodePoint(nextCodePoint > 31 && nextCodePoint < 127 ? nextCodePoint : 63);
            }
            agent = buffer.readString();
            // The inner loop has already consumed the rest of the string.
            break;
        }
        userAgent = agent;

        httpClient = constructDispatcher(new OkHttpClient.Builder())
                .build();
    }

    private static OkHttpClient.Builder constructDispatcher(OkHttpClient.Builder builder) {
        Dispatcher dispatcher = new Dispatcher();
        // OkHttp's default limit is 64 concurrent requests.
        dispatcher.setMaxRequests(20);
        builder.dispatcher(dispatcher);
        return builder;
    }
}
