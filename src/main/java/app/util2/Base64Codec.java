package app.util2;

public abstract class Base64Codec {
    public static final String lineSeparator = System.getProperty("line.separator");
    /**
     * Standard Base64 alphabet: A–Z, a–z and 0–9 give indexes 0–61, then '+' is 62 and '/' is 63.
     */
    public final static char[] encodeTable = new char[64];
    public final static byte[] decodeTable = new byte[128];

    static {
        char ch;
        int i = 0;

        for (ch = 'A'; ch <= 'Z'; ++i, ++ch) {
            encodeTable[i] = ch;
        }

        for (ch = 'a'; ch <= 'z'; ++i, ++ch) {
            encodeTable[i] = ch;
        }

        for (ch = '0'; ch <= '9'; ++i, ++ch) {
            encodeTable[i] = ch;
        }

        encodeTable[i++] = '+';
        encodeTable[i] = '/';

        // -1 marks characters outside the alphabet. The 128 entries cover ASCII only.
        for (i = 0; i < decodeTable.length; ++i) {
            decodeTable[i] = -1;
        }

        for (i = 0; i < 64; ++i) {
            decodeTable[encodeTable[i]] = (byte) i;
        }
    }

    /**
     * Decodes to a byte array a String representing a Base64-encoded data.
     * The input string is coded using the "US-ASCII" character set.
     *
     * @param encoded A string containing Base64-encoded data.
     * @return A byte array containing the decoded data bytes.
     */
    public static byte[] decode(String encoded) {
        char[] inChars = new char[encoded.length()];

        // First, trim the input string of whitespace.

        int li = 0;

        for (int i = 0; i < encoded.length(); ++i) {
            char c = encoded.charAt(i);

            if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
                inChars[li++] = c;
            }
        }

        // The check runs after whitespace is removed and counts the '=' padding. For example,
        // "TWE=" passes and "TWE" throws.
        if ((li % 4) != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }

        // Remove any "=" padding characters in input.

        while (li > 0 && inChars[li - 1] == '=') {
            --li;
        }

        // Now decode each group of four characters.

        byte[] decoded = new byte[li * 3 / 4];
        // With padding stripped, li*3/4 gives the exact byte count. "TWE=" leaves 3 chars, which
        // is 2 bytes.
        int    di      = 0;
        int    i       = 0;

        while (i < li) {
            char c0 = inChars[i++];
            char c1 = inChars[i++];
            // A short final group is filled with 'A', which is 0. The extra output bytes are then
            // dropped by the length checks below.
            char c2 = (i < li) ? inChars[i++] : 'A';
            char c3 = (i < li) ? inChars[i++] : 'A';

            // Checked before indexing, because the 128-entry table would otherwise overflow on
            // non-ASCII characters.
            if (c0 > 127 || c1 > 127 || c2 > 127 || c3 > 127) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            byte b0 = decodeTable[c0];
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];

            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }

            // Four 6-bit values are packed into three bytes.
            byte o0 = (byte) ((b0 << 2) | (b1 >>> 4));
            byte o1 = (byte) (((b1 & 0xf) << 4) | (b2 >>> 2));
            byte o2 = (byte) (((b2 & 3) << 6) + b3);

            decoded[di++] = o0;

            if (di < decoded.length) {
                decoded[di++] = o1;
            }

            if (di < decoded.length) {
                decoded[di++] = o2;
            }
        }

        return decoded;
    }

    /**
     * Encodes a byte array to a string of Base64 data, without line separators.
     *
     * @param in The byte array to be encoded.
     * @return A String containing the encoded Base64 data.
     */
    public static String encode(byte[] in) {

        // Figure out how many bytes there should be on each line.

        final int MAX_LINE_LENGTH = 76;
        // 76 chars per line is 57 input bytes.
        final int BYTES_PER_LINE  = MAX_LINE_LENGTH * 3 / 4;

        // Figure out how long it is going to be.  It will be 33% longer, rounded up to a multiple
        // of 4.  Room for a line separator per line is reserved too.  Round up in doing the
        // integer division.

        int fullLines = (in.length + BYTES_PER_LINE - 1) / BYTES_PER_LINE;
        int outLength = ((in.length + 2) / 3) * 4 + lineSeparator.length() * fullLines;

        StringBuilder out = new StringBuilder(outLength);

        // Now, do the work in chunks.

        int    ip    = 0;
        String chunk;

        // Take each chunk of bytes and write it to a StringBuilder.

        while (ip < in.length) {
            // Chunks are 57 bytes, a multiple of 3, so only the last chunk can need '=' padding.
            // Chunks are joined with no separator.
            int chunkLen = Math.min(in.length - ip, BYTES_PER_LINE);

            chunk = encodeChunk(in, ip, chunkLen);

            out.append(chunk);

            ip += chunkLen;
        }

        return new String(out);
    }

    // Encode one chunk of 57 or fewer bytes (when decoded).  Return the Base64 character
    // data as a String.

    private static String encodeChunk(byte[] in, int start, int length) {
        int ip  = start;
        int end = start + length;
        int op  = 0;
        // number of output characters that carry data; the rest is '=' padding
        int dataLength = (length * 4 + 2) / 3;

        // Output is rounded up to whole groups of 4. One byte gives 2 data chars and "==". Two
        // bytes give 3 data chars and "=".
        char[] outChars = new char[((length + 2) / 3) * 4];

        while (ip < end) {
            int i0 = in[ip++] & 0xff;
            int i1 = (ip < end) ? in[ip++] & 0xff : 0;
            int i2 = (ip < end) ? in[ip++] & 0xff : 0;
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3f;

            outChars[op++] = encodeTable[o0];
            outChars[op++] = encodeTable[o1];
            outChars[op] = (op < dataLength) ? encodeTable[o2] : '=';
            op++;
            outChars[op] = (op < dataLength) ? encodeTable[o3] : '=';
            op++;
        }

        return new String(outChars);
    }
}
