package app.loader;

public class PdfLoadTask {

    public PdfLoadTask(app.pdfview.PdfRepository a0, trip.documents.DocumentItem a1, android.content.Context a2, int a3) {
    }
}
