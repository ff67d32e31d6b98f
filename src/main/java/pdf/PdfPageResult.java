package pdf;

public class PdfPageResult {
}
