package journal;

/**
 * A journal entry as the journal screens read it from the database: the synced entry record that
 * the list adds its display fields to.
 */
public class JournalEntry extends app.journal.model.JournalEntry {
}
