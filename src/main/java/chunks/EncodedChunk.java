package chunks;

public class EncodedChunk {
    public EncodedChunk(byte[] arg0, long arg1) {
    }
}
