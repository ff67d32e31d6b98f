package documents;

import imaging.PageSize;

/** A rendered document: its id, its first page's size and its page count. */
public class DocumentResult {
    public int documentId;
    public PageSize pageSize;
    public int pageCount;

    public DocumentResult() {
    }

    public DocumentResult(int documentId, PageSize pageSize, int pageCount) {
        this.documentId = documentId;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
    }
}
