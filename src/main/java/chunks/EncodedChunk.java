package chunks;

/** The encoded bytes of one chunk and the time it starts at. */
public class EncodedChunk {
    public final byte[] data;
    public final long timeUs;

    public EncodedChunk(byte[] data, long timeUs) {
        this.data = data;
        this.timeUs = timeUs;
    }
}
