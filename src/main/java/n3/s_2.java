package n3;

import androidx.media3.common.util.ParsableByteArray;

/**
 * media3's ParsableByteArray under its short name: a is the data, D resets the limit (growing the
 * data when needed), G sets the position, w reads an unsigned 32-bit big-endian value.
 */
public final class s_2 {
    public byte[] a;
    private final ParsableByteArray bytes;

    public s_2(int length) {
        this.a = new byte[length];
        this.bytes = new ParsableByteArray(a, length);
    }

    public void D(int limit) {
        if (a.length < limit) {
            a = new byte[limit];
        }
        bytes.reset(a, limit);
    }

    public void G(int position) {
        bytes.setPosition(position);
    }

    public long w() {
        return bytes.readUnsignedInt();
    }

    public int limit() {
        return bytes.limit();
    }

    /** Keeps the first limit() bytes and makes room for at least length bytes. */
    public void ensureCapacity(int length) {
        if (a.length < length) {
            a = java.util.Arrays.copyOf(a, length);
            bytes.reset(a, bytes.limit());
        }
    }

    public void setLimit(int limit) {
        bytes.setLimit(limit);
    }
}
