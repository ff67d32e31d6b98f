package chunks;

public class EncodedChunk {
}
