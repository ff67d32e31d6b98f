package app.io;

/**
 * A byte array read from front to back: data holds the bytes, position is the next byte to read
 * and limit the end of the readable bytes. Numbers are read big-endian.
 */
public class ByteStream {

    public byte[] data;
    public int position;
    public int limit;

    public ByteStream() {
        this.data = new byte[0];
    }

    public ByteStream(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Makes the first limit bytes of data readable from the start. */
    public final void setData(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    /** Empties the stream to limit bytes, growing the array when it is too small. */
    public final void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }

    public final int bytesLeft() {
        return limit - position;
    }

    public final void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public final void skipBytes(int count) {
        setPosition(position + count);
    }

    public final int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public final int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public final int readUnsignedInt24() {
        return (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }
}
