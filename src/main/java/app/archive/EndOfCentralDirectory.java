package app.archive;

/**
 * Where an archive's central directory starts and how many bytes it takes.
 */
public class EndOfCentralDirectory {
    public long size;
    public long offset;

    public EndOfCentralDirectory(int diskNumber) {
    }
}
