package app.documents;

/**
 * A travel document of the second document format.
 */
public class DocumentEntryV2 extends DocumentEntry {

    @Override
    public int documentFormat() {
        return 2;
    }
}
