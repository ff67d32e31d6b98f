package u5;

import android.media.session.MediaSession;

/** The platform media session behind a compat session. */
public class SessionCompatImpl {
    public MediaSession mediaSession;
}
