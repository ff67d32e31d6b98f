package app.pdfview;

public class PdfRepository {
}
