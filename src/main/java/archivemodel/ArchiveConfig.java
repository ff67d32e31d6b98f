package archivemodel;

public class ArchiveConfig {
}
