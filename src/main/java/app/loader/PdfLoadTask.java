package app.loader;

public class PdfLoadTask {
}
