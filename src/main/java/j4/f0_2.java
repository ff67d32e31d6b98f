package j4;

/**
 * How a sample is encrypted: the crypto mode, the key, and the encrypted and clear block pattern.
 */
public final class f0_2 {
    public final int cryptoMode;
    public final int encryptedBlocks;
    public final byte[] encryptionKey;
    public final int clearBlocks;

    public f0_2(int cryptoMode, int encryptedBlocks, byte[] encryptionKey, int clearBlocks) {
        this.cryptoMode = cryptoMode;
        this.encryptedBlocks = encryptedBlocks;
        this.encryptionKey = encryptionKey;
        this.clearBlocks = clearBlocks;
    }
}
