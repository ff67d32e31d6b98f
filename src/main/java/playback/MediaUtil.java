package playback;

import androidx.media3.common.util.Util;

/**
 * The API level the media code runs on.
 */
public final class MediaUtil {
    public static final int API_LEVEL = Util.SDK_INT;
}
