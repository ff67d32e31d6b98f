package chunks;

public class ChunkBuffer {
}
