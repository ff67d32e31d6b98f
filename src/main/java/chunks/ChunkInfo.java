package chunks;

public class ChunkInfo {
}
