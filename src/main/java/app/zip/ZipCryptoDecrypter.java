/*
 * Supplies the Decrypter base with its decryptor, chosen by mode. Mode 0 returns a MediaHelper(0)
 * without reading anything. Any other mode reads the 12-byte encryption header, seeds the three
 * ZipCrypto keys from the password, and decrypts the header to check the password before returning
 * the key-holding object.
 */
package app.zip;

import java.io.IOException;

import org.maplibre.android.location.s_2;

import app.checksum.Crc32Random;
import app.travel.helpers.TripHelpers;

import archive.ArchiveErrorCode;
import archive.ArchiveException;

import bridge.PlatformBridge;

import zipmodel.ZipFileHeader;

public final class ZipCryptoDecrypter extends Decrypter {
    /**
     * Fixed at construction; 0 skips password handling and header reading entirely.
     */
    public final int mode;

    public ZipCryptoDecrypter(CountingPushbackStream stream, ZipFileHeader header, char[] password, int bufferSize, boolean encodeUtf8, int mode) throws IOException {
        // Decrypter makes the decryptor on the first read, so the mode is in place by then.
        super(stream, header, password, bufferSize, encodeUtf8);
        this.mode = mode;
    }

    @Override
    public final PlatformBridge createDecryptor(ZipFileHeader header, char[] password, boolean encodeUtf8) throws IOException {
        switch (this.mode) {
            case 0:
                return new MediaHelper(0);
            default:
                {
                    long crc = header.crc;
                    long lastModifiedTime = header.lastModifiedTime;
                    // Consumes the 12-byte encryption header from the stream, so file data starts
                    // right after it.
                    byte[] headerBytes = new byte[12];
                    readFully(headerBytes);
                    s_2 decrypter = new s_2(11, false);
                    Crc32Random keys = new Crc32Random();
                    decrypter.b = keys;
                    // A null or empty password is rejected before any key setup.
                    if (password == null || password.length <= 0) {
                        ArchiveErrorCode errorCode = ArchiveErrorCode.WRONG_PASSWORD;
                        throw new ArchiveException("Wrong password!", 0);
                    }
                    int[] state = keys.state;
                    // These are the standard ZipCrypto starting keys; the password bytes then mix
                    // into them in order.
                    state[0] = 0x12345678;
                    state[1] = 0x23456789;
                    state[2] = 0x34567890;
                    byte[] passwordBytes = TripHelpers.toBytes(password, encodeUtf8);
                    for (byte passwordByte : passwordBytes) {
                        keys.update((byte) (passwordByte & 255));
                    }
                    // The last decrypted header byte must match the CRC or the modification time.
                    byte current = headerBytes[0];
                    int index = 0;
                    // Each header byte is decrypted by XOR with the key stream and fed back into
                    // the keys, so the key state depends on all 12 bytes.
                    while (index < 12) {
                        if (++index == 12) {
                            byte check = (byte) (keys.nextByte() ^ current);
                            // Compares against the CRC's top byte or the time's second byte. For
                            // example, CRC 0xAB123456 needs the decrypted byte 0xAB.
                            if (check != (byte) (int) (crc >> 24) && check != (byte) (int) (lastModifiedTime >> 8)) {
                                ArchiveErrorCode errorCode = ArchiveErrorCode.WRONG_PASSWORD;
                                throw new ArchiveException("Wrong password!", 0);
                            }
                        }
                        keys.update((byte) (keys.nextByte() ^ current));
                        // Stops headerBytes[12] from being read on the last pass, which would go
                        // out of bounds.
                        if (index != 12) {
                            current = headerBytes[index];
                        }
                    }
                    // The returned object holds the keys as they stand after the header, so the
                    // data that follows decrypts from that state.
                    return decrypter;
                }
        }
    }
}
