package zipmodel;

/**
 * A place in an archive file to read from: its absolute byte offset.
 */
public class SeekPosition {

    public final long offset;

    public SeekPosition(long offset) {
        this.offset = offset;
    }
}
