/*
 * Fills a fixed chat URL template with the stored user's first and last name, the app language,
 * the main theme colour, two SKU values, and the destination, latitude and longitude taken from a
 * ChatUrlBuilder instance. Callers set the four public fields on an instance and pass it to the
 * static buildChatUrl together with a Context.
 */
package app.poi3;

import android.content.Context;
import android.os.Build;

import com.globus.cosmos.guides.R;

import app.compat.ColorCompat;
import app.locale.UserPrefs;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ChatUrlBuilder {
    /**
     * A blank destination leaves the dest parameter empty; otherwise it is URL-encoded before
     * insertion.
     */
    public String destination;
    public String guideSku;
    public double latitude;
    public double longitude;

    /**
     * Every step uses String.replace, which substitutes all occurrences of a placeholder, so each
     * parameter is filled wherever it appears in the template.
     */
    public static String buildChatUrl(ChatUrlBuilder chatUrlBuilder, Context context) {
        // A null builder or context returns the template with its placeholders still in place.
        if (AppUtils.isBlank("https://chat.example/chat/?lg=---language---&fn=---first_name---&ln=---last_name---&long=---longitude---&lat=---latitude---&dest=---destination---&cl=---main_color---&sku=---app_sku---&sku_g=---guide_sku---&tk=YOUR_CHAT_TOKEN") || chatUrlBuilder == null || context == null) {
            return "https://chat.example/chat/?lg=---language---&fn=---first_name---&ln=---last_name---&long=---longitude---&lat=---latitude---&dest=---destination---&cl=---main_color---&sku=---app_sku---&sku_g=---guide_sku---&tk=YOUR_CHAT_TOKEN";
        }
        UserProfile profile = UserPreferences.getInstance(context).loadUserData(context);
        // For an opaque colour, toHexString gives eight hex digits and substring(2) drops the
        // alpha byte, so 0xFF1A2B3C becomes "ff1a2b3c" and then "1a2b3c".
        String string = "https://chat.example/chat/?lg=---language---&fn=---first_name---&ln=---last_name---&long=---longitude---&lat=---latitude---&dest=---destination---&cl=---main_color---&sku=---app_sku---&sku_g=---guide_sku---&tk=YOUR_CHAT_TOKEN"
                .replace("---main_color---", Integer.toHexString(ColorCompat.getColor(context, R.color.mainColor)).substring(2));
        StringBuilder builder = new StringBuilder();
        double latitude = chatUrlBuilder.latitude;
        String encodedDestination = "";
        String withLocation = string
                .replace("---latitude---", com.google.android.gms.internal.firebase_auth_api.a_2.r(builder, latitude, ""))
                .replace("---longitude---", com.google.android.gms.internal.firebase_auth_api.a_2.r(new StringBuilder(), chatUrlBuilder.longitude, ""))
                .replace("---app_sku---", "demo_app").replace("---guide_sku---", chatUrlBuilder.guideSku);
        String firstName = profile.firstName;
        // Null names become empty strings, so the fn and ln parameters stay in the URL with empty
        // values.
        String withFirstName = withLocation.replace("---first_name---", firstName == null ? "" : firstName);
        String lastName = profile.lastName;
        String withName = withFirstName.replace("---last_name---", lastName != null ? lastName : "");
        String destination = chatUrlBuilder.destination;
        // The language code is read from the stored locale preference; a null result falls back to
        // "en" in the final replace.
        String language = UserPrefs.getInstance(context).locale.getLanguage();
        // Encoding runs only for a non-blank destination: API level 33 and above use a different
        // call from older versions, and any exception leaves encodedDestination as "".
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                if (!AppUtils.isBlank(destination)) {
                    Charset charset = StandardCharsets.UTF_8;
                    encodedDestination = androidx.activity.o_2.r(destination);
                }
            } else if (!AppUtils.isBlank(destination)) {
                encodedDestination = URLEncoder.encode(destination, "utf-8");
            }
        } catch (Exception exception) {
            // an encoding failure leaves the destination empty
        }
        return withName.replace("---language---", AppUtils.nonNullOr(language, "en")).replace("---destination---", encodedDestination);
    }
}
