package extractor;


/**
 * Media data read in order: peek reads ahead without moving on, skipFully moves on.
 */
public interface ChunkInput {
    void peek(int offset, int length, byte[] target);

    void skipFully(int length);
}
