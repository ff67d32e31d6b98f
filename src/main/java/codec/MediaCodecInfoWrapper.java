package codec;

/** The name of a media codec and whether it can run with no output surface. */
public class MediaCodecInfoWrapper {
    public final String name;
    public final boolean supportsDetachedSurface;

    public MediaCodecInfoWrapper(String name, boolean supportsDetachedSurface) {
        this.name = name;
        this.supportsDetachedSurface = supportsDetachedSurface;
    }
}
