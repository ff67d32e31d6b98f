package pdf;

import graphics.BitmapSize;
import trip.documents.DocumentItem;

public class PdfViewer {
    public DocumentItem document;
    public BitmapSize pageSize;
    public Object renderer;
}
