/*
 * Holds one set of fields that each constructor uses differently, chosen by type. Type 2 keeps a
 * side sheet behavior in source and type 3 a bottom sheet behavior; each keeps a runnable in
 * buffer, which scheduleUpdate posts to the sheet's view. Type 1 keeps an ArrayList in buffer.
 * Type 0, as TileFileReader sets it up, keeps a RandomAccessFile in source and a byte array in
 * buffer. In that form, fill loads one block from the file into buffer and resets position, and
 * the read methods then decode big-endian integers, varints and UTF-8 strings, each moving
 * position past what it read.
 */
package app.map.tiles;

import app.map.offline.DelayedAction;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetAccess;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.Reference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import resources.TaskRunnable;

public final class ByteReader {
    public final int type;

    public Object source;
    public Object buffer;
    /**
     * For byte reading, a true value makes every read return zero, an empty string or nothing. For
     * the sheet types it instead records that the runnable has already been posted.
     */
    public boolean closed;
    public int position;

    public ByteReader(SideSheetBehavior sideSheetBehavior) {
        this.type = 2;
        this.source = sideSheetBehavior;
        this.buffer = new DelayedAction(this, 2);
    }

    public ByteReader(BottomSheetBehavior bottomSheetBehavior) {
        this.type = 3;
        this.source = bottomSheetBehavior;
        this.buffer = new TaskRunnable(this, 12);
    }

    /**
     * Stores the latest value in position and posts the runnable on the sheet's view only while
     * closed is false. Later calls before closed is reset only replace position. Nothing happens
     * while the view reference is missing or cleared. Any type other than 2 takes the bottom sheet
     * branch.
     */
    public void scheduleUpdate(int i) {
        Reference reference;

        switch (this.type) {
            case 2:
                // SideSheetBehavior
                reference = ((SideSheetBehavior) this.source).h0;
                if (reference != null && reference.get() != null) {
                    this.position = i;
                    if (!this.closed) {
                        ((View) ((SideSheetBehavior) this.source).h0.get()).postOnAnimation((DelayedAction) this.buffer);
                        this.closed = true;
                    }
                    return;
                }
                return;
            default:
                // BottomSheetBehavior
                reference = BottomSheetAccess.viewRef((BottomSheetBehavior) this.source);
                if (reference != null && reference.get() != null) {
                    this.position = i;
                    if (!this.closed) {
                        ((View) reference.get()).postOnAnimation((TaskRunnable) this.buffer);
                        this.closed = true;
                    }
                    return;
                }
                return;
        }
    }

    public ByteReader(int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.buffer = new ArrayList();
        }
    }

    public byte readByte() {
        byte r;
        if (closed)
            return 0;
        byte[] b = (byte[]) buffer;
        r = b[position++];
        return r;
    }

    /**
     * Reads len bytes from source's current file pointer into buffer and restarts position at
     * zero. A buffer that is already large enough is reused, so bytes past len can remain from an
     * earlier block. Requests over 6500000 bytes fail, and the call returns true only when a
     * single read delivers all len bytes.
     */
    public boolean fill(int len) throws IOException {
        if (closed)
            return false;
        if (buffer == null || ((byte[]) buffer).length < len) {
            if (len > 6500000)
                return false;
            buffer = new byte[len];
        }
        position = 0;
        if (((RandomAccessFile) source).read((byte[]) buffer, 0, len) == len) {
            return true;
        }
        return false;
    }

    public int readInt() {
        int r;
        if (closed)
            return 0;
        position += 4;
        byte[] b = (byte[]) buffer;
        // Big-endian: for example, bytes 00 01 02 03 give 66051.
        r = b[position - 4] << 24;
        r |= ((b[position - 3]) & 0xff) << 16;
        r |= ((b[position - 2]) & 0xff) << 8;
        r |= ((b[position - 1]) & 0xff);
        return r;
    }

    public long readLong() {
        long r;
        if (closed)
            return 0;
        position += 8;
        byte[] b = (byte[]) buffer;
        r = ((long) b[position - 8] & 0xffL) << 56;
        r |= ((long) b[position - 7] & 0xffL) << 48;
        r |= ((long) b[position - 6] & 0xffL) << 40;
        r |= ((long) b[position - 5] & 0xffL) << 32;
        r |= ((long) b[position - 4] & 0xffL) << 24;
        r |= ((long) b[position - 3] & 0xffL) << 16;
        r |= ((long) b[position - 2] & 0xffL) << 8;
        r |= ((long) b[position - 1] & 0xffL);
        return r;
    }

    public int readShort() {
        if (closed)
            return 0;
        int r;
        position += 2;
        byte[] b = (byte[]) buffer;
        // Only the first byte keeps its sign, so bytes FF 00 give -256 rather than 65280.
        r = (b[position - 2]) << 8;
        r |= ((b[position - 1]) & 0xff);
        return r;
    }

    // 7 bits per byte; bit 6 of the last byte is the sign
    public int readSignedVarint() {
        if (closed)
            return 0;
        int r = 0;
        byte shift = 0;
        byte current;
        while (true) {
            current = ((byte[]) buffer)[position];
            if ((current & 0x80) == 0) {
                break;
            }
            position++;
            r |= (current & 0x7f) << shift;
            shift += 7;
        }
        position++;
        // Example: bytes 81 41 give 1 from the first byte and, from the last, 1 shifted by 7 with
        // the sign bit set, so the result is -129.
        if ((current & 0x40) != 0) {
            return -((current & 0x3f) << shift | r);
        }
        return (current & 0x3f) << shift | r;
    }

    /**
     * Returns null and leaves position unchanged for a length of zero or less, or for one that
     * runs past the buffer. Otherwise it decodes those bytes as UTF-8 and moves past them.
     */
    public String readString(int len) {
        if (closed)
            return "";
        if (len > 0) {
            int end = position + len;
            byte[] b = (byte[]) buffer;
            if (end <= b.length) {
                position = end;
                return new String(b, end - len, len, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    public int readVarint() {
        if (closed)
            return 0;
        int r = 0;
        byte shift = 0;
        byte current;
        while (true) {
            current = ((byte[]) buffer)[position];
            if ((current & 0x80) == 0) {
                break;
            }
            position++;
            r |= (current & 0x7f) << shift;
            shift += 7;
        }
        position++;
        // Example: bytes 96 01 give 0x16 plus 1 shifted by 7, which is 150.
        return current << shift | r;
    }

    /**
     * Zeroes the buffer only while closed is false, then drops the buffer in either case.
     */
    public void clear() {
        if (buffer != null) {
            for (int i = 0; i < ((byte[]) buffer).length && !closed; i++) {
                ((byte[]) buffer)[i] = 0;
            }
        }
        buffer = null;
    }

    public boolean containsId(int id) {
        if (!closed)
            return false;
        return ((ArrayList<Integer>) buffer).contains(id);
    }

    /**
     * Moves past a length-prefixed string. With a non-positive or out-of-range length, only the
     * length varint is consumed.
     */
    public void skipString() {
        int len;
        if (closed)
            return;
        len = readVarint();
        if (len <= 0)
            return;
        len += position;
        if (len > ((byte[]) buffer).length)
            return;
        position = len;
    }
}
