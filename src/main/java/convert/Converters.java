package convert;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.time.Instant;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** Conversions of stored dates, times and the app's language. */
public class Converters {

    /** The instant of the epoch seconds in the device's zone. */
    public static OffsetDateTime fromEpochSeconds(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toOffsetDateTime();
    }

    /** A transport's departure or arrival as the JSON gives it, null when absent. */
    public static OffsetDateTime normalizeTime(String time) {
        return app.helpers.AppHelper.parseOffsetDateTime(time);
    }

    /** Switches the resources of the context to the language. */
    public static void updateLanguage(String language, Context context) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
