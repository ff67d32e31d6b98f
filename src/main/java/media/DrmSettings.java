package media;

import android.net.Uri;

import java.util.UUID;

import drm.DrmSettingsBuilder;

/**
 * The DRM scheme and license server of a media entry.
 */
public class DrmSettings {
    public final UUID scheme;
    public final Uri licenseUri;

    public DrmSettings(DrmSettingsBuilder builder) {
        this.scheme = (UUID) builder.scheme;
        this.licenseUri = (Uri) builder.licenseUri;
    }
}
