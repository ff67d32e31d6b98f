package app.journal8;

/**
 * What fetching the journal gave: the number of entries read from the server and whether it
 * failed.
 */
public class JournalFetchResult {

    public int entryCount;
    public boolean failed;
}
