package documents;

public class DocumentResult {
}
