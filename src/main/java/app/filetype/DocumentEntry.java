package app.filetype;

/**
 * The kinds of travel documents, by their file.
 */
public class DocumentEntry extends app.documents.DocumentEntry {

    public static int typeFromUrl(String url) {
        return typeOf(url);
    }
}
