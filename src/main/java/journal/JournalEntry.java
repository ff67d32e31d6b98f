package journal;

/**
 * A journal entry as the journal screens read it from the database: the synced entry record with
 * what the list adds to it.
 */
public class JournalEntry extends app.journal.model.JournalEntry {

    /** Whether the journal is shared with other travellers. */
    public boolean flag;
}
