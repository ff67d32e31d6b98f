package app.zip.model;

/**
 * How entries are read: the size of the copy buffer.
 */
public class ReadConfig {
    public int bufferSize = 4096;
}
