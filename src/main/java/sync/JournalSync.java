package sync;

public class JournalSync {

    public JournalSync() {
    }

    /** Merges the server's journals into the local ones: GuideHelpers.syncJournals. */
    public static void synchronize(android.content.Context a0) {
        app.util.GuideHelpers.syncJournals(a0);
    }
}
