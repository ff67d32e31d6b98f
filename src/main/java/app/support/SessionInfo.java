package app.support;

import android.net.Uri;

/** A media session as a media-button intent names it: by its uri. */
public class SessionInfo {
    public Session session;

    public SessionInfo() {
    }

    /** The session's uri, the data of its media-button intents. */
    public static class Session {
        public Uri uri;
    }
}
