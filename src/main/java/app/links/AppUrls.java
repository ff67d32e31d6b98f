/*
 * Holds two URL string constants; the static initializer reads ImageUrls.locale so that ImageUrls
 * is loaded with this class.
 */
package app.links;

import java.util.Locale;

public abstract class AppUrls {

    public static final String BASE_URL = "https://app.tourbrand.example";
    public static final String GUIDES_PATH = "api.guideapp.example/v1/guides";

    static {
        // Forces ImageUrls to initialize.
        Locale locale = ImageUrls.locale;
    }
}
