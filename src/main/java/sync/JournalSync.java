package sync;

public class JournalSync {
}
