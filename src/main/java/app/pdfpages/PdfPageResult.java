package app.pdfpages;

import android.graphics.Bitmap;

public class PdfPageResult {
    public Bitmap bitmap;
    public boolean cancelled;
    public boolean fragmentId;
    public boolean pageIndex;
}
