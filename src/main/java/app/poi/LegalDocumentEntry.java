/*
 * Holds a legal document's link with a boolean type flag.
 */
package app.poi;

public class LegalDocumentEntry {
    public boolean type;
    public String url;
}
