package app.directory;

public class DirectoryRecord {
}
