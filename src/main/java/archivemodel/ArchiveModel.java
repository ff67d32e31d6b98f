package archivemodel;

public class ArchiveModel {
}
