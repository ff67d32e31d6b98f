package app.pdfload;

import java.util.List;

/**
 * Outcome of preparing a PDF for its pager: whether it opened, its pages, and how many there are.
 */
public final class PdfPageResult {

    public final boolean success;
    public final List pageItems;
    public final int pages;

    public PdfPageResult(boolean success, List pageItems, int pages) {
        this.success = success;
        this.pageItems = pageItems;
        this.pages = pages;
    }
}
