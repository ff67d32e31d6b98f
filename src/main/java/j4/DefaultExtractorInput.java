package j4;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * An extractor input read from a stream; its position counts the bytes read.
 */
public class DefaultExtractorInput implements ExtractorInput {
    public final InputStream input;
    public long position;

    public DefaultExtractorInput(InputStream input) {
        this.input = input;
    }

    /**
     * Reads length bytes into target at offset. Returns false when the input ends before the first
     * byte and allowEndOfInput is set; an end anywhere else throws.
     */
    public boolean readExactly(byte[] target, int offset, int length, boolean allowEndOfInput) {
        try {
            int read = 0;
            while (read < length) {
                int n = input.read(target, offset + read, length - read);
                if (n < 0) {
                    if (allowEndOfInput && read == 0) {
                        return false;
                    }
                    throw new EOFException();
                }
                read += n;
            }
            position += length;
            return true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public boolean tryReadFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        return readExactly(target, offset, length, allowEndOfInput);
    }

    @Override
    public void readFully(byte[] target, int offset, int length) {
        readExactly(target, offset, length, false);
    }
}
