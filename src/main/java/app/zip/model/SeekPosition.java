package app.zip.model;

/**
 * An entry of the central directory; offset is where its local header starts.
 */
public class SeekPosition extends zipmodel.SeekPosition {
    public String fileName;
    public long uncompressedSize;
    public byte[] externalAttributes;
    public byte[] flags = new byte[2];
    public boolean directory;
    // DOS date and time
    public long lastModified;

    public SeekPosition(long offset) {
        super(offset);
    }
}
