package journaldata;

public class JournalEntry {
}
