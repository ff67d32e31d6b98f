package media;

/**
 * The clipping of a media entry while it is built; by default the whole entry plays.
 */
public class ClippingBuilder {
    public long startPositionMs;
    public long endPositionMs = Long.MIN_VALUE;
}
