/*
 * Keeps three int state words; update mixes each input byte into them using a CRC-32 lookup table
 * built once, and nextByte derives an output byte from the third word.
 */
package app.checksum;

public final class Crc32Random {
    public static final int[] CRC_TABLE = new int[256];
    public final int[] state = new int[3];

    static {
        // Each entry is the CRC-32 of byte i under the reflected polynomial 0xedb88320.
        for (int i = 0; i < 256; i++) {
            int k = i;
            for (int j = 0; j < 8; j++) {
                if ((k & 1) == 1) {
                    k = 0xedb88320 ^ (k >>> 1);
                } else {
                    k = k >>> 1;
                }
            }
            CRC_TABLE[i] = k;
        }
    }

    public final byte nextByte() {
        // OR-ing with 2 keeps temp nonzero; bits 8 to 15 of temp*(temp^1) form the output.
        int temp = this.state[2] | 2;
        return (byte) ((temp * (temp ^ 1)) >>> 8);
    }

    // Mixes one byte into the three state words
    public final void update(byte input) {
        this.state[0] = (this.state[0] >>> 8) ^ CRC_TABLE[(this.state[0] ^ input) & 0xFF];

        this.state[1] += (int) (this.state[0] & 0xFF);
        // Linear congruential step; int overflow wraps modulo 2^32.
        this.state[1] = 134775813 * this.state[1] + 1;

        // The top byte of state[1], masked to 0..255, feeds the third CRC word.
        this.state[2] = (this.state[2] >>> 8) ^ CRC_TABLE[(this.state[2] ^ (0xFF & (this.state[1] >> 24))) & 0xFF];
    }

}
