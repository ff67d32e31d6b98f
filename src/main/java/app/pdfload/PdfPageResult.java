package app.pdfload;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Outcome of preparing a PDF for its pager: whether it opened, its pages, and how many there are.
 * The PDF repository carries both these load results and the rendered pages, so one class serves
 * both: a load result is no page (page index -1, which the page views skip), and a rendered page is
 * no successful load (which the pager skips).
 */
public final class PdfPageResult extends app.pdfpages.PdfPageResult {

    public final boolean success;
    public final List pageItems;
    public final int pages;

    public PdfPageResult(boolean success, List pageItems, int pages) {
        super(0, -1, null);
        this.success = success;
        this.pageItems = pageItems;
        this.pages = pages;
    }

    /** A rendered page of document fragmentId (GuideTaskRunner kind 1). */
    public PdfPageResult(int fragmentId, int pageIndex, Bitmap bitmap) {
        super(fragmentId, pageIndex, bitmap);
        this.success = false;
        this.pageItems = null;
        this.pages = 0;
    }
}
