package app.journal.stats;

public class JournalStatsFragment {
}
