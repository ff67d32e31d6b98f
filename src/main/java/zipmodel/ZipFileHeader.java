package zipmodel;

/**
 * The local header of an archive entry: what the decrypter checks the password against.
 */
public class ZipFileHeader {

    public long crc;
    public long lastModifiedTime;
}
