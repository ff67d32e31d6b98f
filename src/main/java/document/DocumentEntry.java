package document;

public class DocumentEntry {
}
