package archivemodel;

public class ArchiveEntryHeader {
}
