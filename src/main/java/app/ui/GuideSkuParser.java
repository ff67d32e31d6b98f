package app.ui;

import android.content.Context;

/**
 * A temperature of the weather screens, as parsed from the forecast JSON (degrees Celsius), shown
 * rounded in either unit: formatLong in Celsius, formatShort in Fahrenheit (WeatherView picks by
 * the stored unit).
 */
public class GuideSkuParser {
    public final double value;

    public GuideSkuParser(double value) {
        this.value = value;
    }

    public String formatLong(Context context) {
        return Math.round(value) + "\u2103";
    }

    public String formatShort(Context context) {
        return Math.round(value * 9 / 5 + 32) + "\u2109";
    }

    /** The weather header's names for the same two texts. */
    public String celsiusText(Context context) {
        return formatLong(context);
    }

    public String fahrenheitText(Context context) {
        return formatShort(context);
    }
}
