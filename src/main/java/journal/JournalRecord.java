package journal;

public class JournalRecord {
}
