package bridge;

/** Decrypts an entry's bytes in place as they are read; returns how many bytes it handled. */
public interface PlatformBridge {

    int adjustSize(int offset, int size, byte[] data);
}
