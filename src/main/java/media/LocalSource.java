/*
 * Holds where a media entry is read from: its URI, MIME type, DRM settings, ads, stream keys,
 * cache key, subtitles and image duration, each set once by the constructor. MediaEntry.fromUri
 * builds one with empty lists and the unset duration.
 */
package media;

import android.net.Uri;

import java.util.List;

/**
 * Where a media entry is read from: its URI, MIME type and DRM settings.
 */
public class LocalSource {
    public final Uri uri;
    public final String mimeType;
    public final DrmSettings drm;
    public final Object ads;
    public final List streamKeys;
    public final String customCacheKey;
    public final List subtitles;
    /**
     * fromUri passes -9223372036854775807L here, the unset value LiveSettingsBuilder also uses.
     */
    public final long imageDurationMs;

    public LocalSource(Uri uri, String mimeType, DrmSettings drm, Object ads, List streamKeys, String customCacheKey,
            List subtitles, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drm = drm;
        this.ads = ads;
        this.streamKeys = streamKeys;
        this.customCacheKey = customCacheKey;
        this.subtitles = subtitles;
        this.imageDurationMs = imageDurationMs;
    }
}
