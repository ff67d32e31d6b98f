package buffer;

import okio.Buffer;

/**
 * Builds a UTF-8 text piece by piece, on an okio Buffer.
 */
public final class Utf8Buffer {

    private final Buffer buffer = new Buffer();

    /** Appends the characters of text from start (inclusive) to end (exclusive). */
    public Utf8Buffer writeUtf8(int start, int end, String text) {
        buffer.writeUtf8(text, start, end);
        return this;
    }

    public Utf8Buffer writeCodePoint(int codePoint) {
        buffer.writeUtf8CodePoint(codePoint);
        return this;
    }

    public String readString() {
        return buffer.readUtf8();
    }
}
