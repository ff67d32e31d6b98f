package app.playback;

import androidx.media3.common.MimeTypes;

/**
 * Media MIME types, as media3 knows them.
 */
public final class MimeTypeUtils {

    private MimeTypeUtils() {
    }

    public static int getTrackType(String mimeType) {
        return MimeTypes.getTrackType(mimeType);
    }

    /** The audio MIME type of an RFC 6381 codecs text, or null when it has none. */
    public static String getAudioMimeType(String codecs) {
        return MimeTypes.getAudioMediaMimeType(codecs);
    }

    public static String getVideoMimeType(String codecs) {
        return MimeTypes.getVideoMediaMimeType(codecs);
    }
}
