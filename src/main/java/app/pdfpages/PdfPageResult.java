package app.pdfpages;

import android.graphics.Bitmap;

/**
 * A rendered page of a document: which document and page it is, and the picture, null when the
 * page could not be drawn.
 */
public class PdfPageResult {
    public final int fragmentId;
    public final int pageIndex;
    public final Bitmap bitmap;
    public boolean cancelled;

    public PdfPageResult(int fragmentId, int pageIndex, Bitmap bitmap) {
        this.fragmentId = fragmentId;
        this.pageIndex = pageIndex;
        this.bitmap = bitmap;
    }
}
