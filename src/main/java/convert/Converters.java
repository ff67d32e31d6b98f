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

    /** A time of day as HH:mm; text that is no time is returned trimmed. */
    public static String normalizeTime(String time) {
        String text = time == null ? "" : time.trim();
        try {
            return LocalTime.parse(text).format(DateTimeFormatter.ofPattern("HH:mm"));
        } catch (Exception e) {
            return text;
        }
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
