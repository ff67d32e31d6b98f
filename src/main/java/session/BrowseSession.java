package session;

import browse.BrowseSource;

/** What the next browse list was opened for, shared by the screens of one run. */
public final class BrowseSession {
    private static final BrowseSession INSTANCE = new BrowseSession();
    public BrowseSource source;

    private BrowseSession() {
    }

    public static BrowseSession getInstance() {
        return INSTANCE;
    }
}
