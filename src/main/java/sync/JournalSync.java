package sync;

public class JournalSync {

    public JournalSync() {
    }

    public static void synchronize(android.content.Context a0) {
    }
}
