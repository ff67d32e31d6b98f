package drm;

/**
 * The DRM settings of a media entry while it is built: the license server and the scheme.
 */
public final class DrmSettingsBuilder {
    public Object licenseUri;
    public Object scheme;
}
