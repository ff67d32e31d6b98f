package documents;

public class DocumentResult {
    public Object documentId;

    public DocumentResult() {
    }

    public DocumentResult(Object a0, Object a1, Object a2) {
    }
}
