/*
 * Builds CDN image URLs. originalImageUrl puts a resize type and a percent-encoded key into a
 * fixed path; encodePath turns the key into UTF-8 bytes and escapes bytes that are not printable
 * ASCII, plus several reserved characters. Encoding errors go up to the caller unchecked, and
 * originalImageUrl catches them and falls back to the raw key.
 */
package app.links;

import app.tasks.UrlBuilder;

import app.util2.AppUtils;

import java.util.Locale;

public abstract class ImageUrls {
    /**
     * Locale.US; AppUrls reads it to force this class to load.
     */
    public static final Locale locale = Locale.US;

    public static String airlineLogoUrl(String airlineCode) {
        return UrlBuilder.concat("https://cdn.guideapp-media.example/assets/images/manage/airline-logos-small/", airlineCode, ".png");
    }

    /**
     * If encoding throws, the unencoded key is used, so a URL is still built.
     */
    public static String originalImageUrl(int resizeType, String key) {
        try {
            key = encodePath(key);
        } catch (Exception ignored) {
        }

        return "https://cdn.guideapp-media.example/img/" + resizeType + "/original/" + key;
    }

    // Percent-encodes every byte outside printable ASCII and the characters that are unsafe in a URL.
    public static String encodePath(String key) {
        try {
            if (AppUtils.isEmpty(key)) {
                return "";
            }

            // Working on UTF-8 bytes lets a multi-byte character become one escape per byte; for
            // example, "é" gives "%C3%A9".
            byte[] bytes = key.getBytes("UTF-8");
            StringBuilder encodedPath = new StringBuilder(bytes.length);
            for (int byteCode = 0; byteCode < bytes.length; byteCode++) {
                int openCode = bytes[byteCode];
                // Java bytes are signed, so adding 256 maps -61 to 195, and the check below sees
                // values from 0 to 255.
                if (openCode < 0) {
                    openCode += 256;
                }
                // Escapes control characters, space, DEL and above, and the characters " % < > [ \
                // ] ^ ` { | }; "/" is kept, so path separators stay. For example, "a b" becomes
                // "a%20b".
                if (openCode <= 32 || openCode >= 127 || openCode == 34 || openCode == 37 || openCode == 60 || openCode == 62 || openCode == 32 || openCode == 91 || openCode == 92 || openCode == 93 || openCode == 94 || openCode == 96 || openCode == 123 || openCode == 124 || openCode == 125) {
                    // "%%%02X" writes a percent sign and two uppercase hex digits, so 32 becomes
                    // "%20" and 195 becomes "%C3".
                    encodedPath.append(String.format("%%%02X", openCode));
                } else {
                    encodedPath.append((char) openCode);
                }
            }
            key = encodedPath.toString();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return key;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Through erasure the cast does not check the type, so even a checked exception is thrown
        // as is. The RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
