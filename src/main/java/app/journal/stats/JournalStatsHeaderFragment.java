package app.journal.stats;

public class JournalStatsHeaderFragment {
}
