package wav;

public class ChunkHeader {
}
