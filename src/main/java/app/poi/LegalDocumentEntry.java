package app.poi;

public class LegalDocumentEntry {
    public int type;
    public String url;
}
