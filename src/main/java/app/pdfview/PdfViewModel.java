package app.pdfview;

public class PdfViewModel {
}
