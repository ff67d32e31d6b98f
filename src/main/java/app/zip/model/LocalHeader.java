package app.zip.model;

/**
 * The local header that stands before an entry's data.
 */
public class LocalHeader {
    public String fileName;
    public int compressionMethod;
    public long compressedSize;
}
