/*
 * Shared constants: two one-hour spans in seconds, each 3600, and a one-character separator string
 * built from a hex code point.
 */
package app.util2;

import java.util.concurrent.TimeUnit;

public abstract class TimeConstants {
    public static final int hourInSeconds = (int) TimeUnit.MINUTES.toSeconds(60);
    public static final int cacheHourSeconds = (int) TimeUnit.MINUTES.toSeconds(60);
    public static final String separator = String.valueOf((char) Integer.parseInt("1003", 16));
}
