package queries;

public class JournalCache {
}
