package app.journal8;

public class JournalFetchResult {
}
