package j4;

/**
 * The input an extractor reads from, in order.
 */
public interface ExtractorInput {

    /**
     * Reads length bytes into target at offset. Returns false when the input ends before the first
     * byte and allowEndOfInput is set.
     */
    boolean tryReadFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    void readFully(byte[] target, int offset, int length);
}
