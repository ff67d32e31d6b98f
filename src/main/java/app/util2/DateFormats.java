/*
 * Holds ISO-like date patterns in the ImageUrls locale. The trailing Z is a quoted literal, so it
 * is printed as is and never taken from a zone offset.
 */
package app.util2;

import app.links.ImageUrls;

import java.time.format.DateTimeFormatter;

public abstract class DateFormats {
    public static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormatter.ofPattern
            ("yyyy-MM-dd'T'HH:mm:ss'Z'", ImageUrls.locale);
    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd", ImageUrls.locale);

    public static DateTimeFormatter createDateTimeFormatter() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'", ImageUrls.locale);
    }

}
