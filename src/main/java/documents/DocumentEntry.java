package documents;

public class DocumentEntry {
}
