package media;

public class EntryMetadata {
}
