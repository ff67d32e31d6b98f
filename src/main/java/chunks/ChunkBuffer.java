package chunks;

public class ChunkBuffer {
    public Object chunks;
    public long outputStartTimeUs;

    public Object output(EncodedChunk arg0) {
        return null;
    }
}
