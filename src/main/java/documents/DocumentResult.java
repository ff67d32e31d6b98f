package documents;

public class DocumentResult {

    public DocumentResult() {
    }

    public DocumentResult(Object a0, Object a1, Object a2) {
    }
}
