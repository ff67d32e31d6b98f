/*
 * Holds the platform SDK level, an integer clamp, and a zlib helper that inflates the unread bytes
 * of one ByteStream into another.
 */
package app.media;

import android.os.Build;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Platform facts and small helpers of the media code.
 */
public final class Constants {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Constants() {
    }

    public static int constrain(int value, int min, int max) {
        // E.g. constrain(15, 0, 10) gives 10; if min exceeds max, min is returned.
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Inflates the zlib data left in input into output (its array grows as needed). False when the
     * data is not valid zlib data.
     */
    public static boolean inflate(app.io.ByteStream input, app.io.ByteStream output, Inflater inflater) {
        if (input.bytesLeft() <= 0) {
            return false;
        }
        if (output.data == null || output.data.length < input.bytesLeft()) {
            // A too-small output gets twice the input's remaining size, e.g. 100 bytes left gives
            // 200.
            output.data = new byte[input.bytesLeft() * 2];
        }
        Inflater zlib = inflater == null ? new Inflater() : inflater;
        zlib.setInput(input.data, input.position, input.bytesLeft());
        try {
            int length = 0;
            while (true) {
                // length accumulates, so each pass writes after the bytes already produced.
                length += zlib.inflate(output.data, length, output.data.length - length);
                if (zlib.finished()) {
                    output.setData(length, output.data);
                    return true;
                }
                if (zlib.needsDictionary() || zlib.needsInput()) {
                    return false;
                }
                if (length == output.data.length) {
                    // A full buffer doubles, keeping its bytes, and inflating continues.
                    output.data = java.util.Arrays.copyOf(output.data, output.data.length * 2);
                }
            }
        } catch (DataFormatException e) {
            return false;
        } finally {
            // The inflater is reset for reuse, and ended only when created here.
            zlib.reset();
            if (inflater == null) {
                zlib.end();
            }
        }
    }
}
