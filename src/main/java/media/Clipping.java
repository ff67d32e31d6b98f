package media;

/**
 * The part of a media entry that plays.
 */
public class Clipping {
    public final long startPositionMs;
    public final long endPositionMs;

    public Clipping(ClippingBuilder builder) {
        this.startPositionMs = builder.startPositionMs;
        this.endPositionMs = builder.endPositionMs;
    }
}
