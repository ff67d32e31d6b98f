/*
 * Checks Base64Codec against java.util.Base64: encoding pads and adds no line breaks, decoding
 * skips whitespace and accepts padding, and bad lengths or characters throw
 * IllegalArgumentException.
 */
package app.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class Base64CodecTest {

    @Test
    public void encodesWithPaddingAndNoLineSeparatorsAcrossChunks() {
        // 130 bytes leave a remainder of 1 after groups of 3, so the output ends in two padding
        // characters the codec must match.
        byte[] data = new byte[130];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        assertEquals(Base64.getEncoder().encodeToString(data), Base64Codec.encode(data));
        assertEquals("TWE=", Base64Codec.encode("Ma".getBytes(StandardCharsets.US_ASCII)));
        assertEquals("TQ==", Base64Codec.encode("M".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void decodesIgnoringWhitespaceAndPadding() {
        byte[] data = "travel guides".getBytes(StandardCharsets.UTF_8);
        String encoded = Base64.getEncoder().encodeToString(data);
        // Breaks the text after eight characters with CR, LF and a space, all of which decoding
        // must skip.
        String wrapped = encoded.substring(0, 8) + "\r\n " + encoded.substring(8);
        assertArrayEquals(data, Base64Codec.decode(wrapped));
        assertArrayEquals("Ma".getBytes(StandardCharsets.US_ASCII), Base64Codec.decode("TWE="));
    }

    @Test
    public void rejectsBadLengthsAndCharacters() {
        assertThrows(IllegalArgumentException.class, () -> Base64Codec.decode("TWE"));
        assertThrows(IllegalArgumentException.class, () -> Base64Codec.decode("TW*="));
        // The length is four, but é is outside the Base64 alphabet.
        assertThrows(IllegalArgumentException.class, () -> Base64Codec.decode("TWé="));
    }
}
