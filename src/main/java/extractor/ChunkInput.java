package extractor;

public class ChunkInput {
}
