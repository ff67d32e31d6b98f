package app.support;

import androidx.media3.session.SessionToken;

/** A session token (SessionToken) for a session service; a tells its kind. */
public class p3_2 {
    public final SessionToken token;
    public final Kind a;

    public p3_2(android.content.Context a0, android.content.ComponentName a1) {
        this.token = new SessionToken(a0, a1);
        this.a = new Kind(token);
    }

    /** The token's kind: d() holds for a legacy session or browser service. */
    public static final class Kind {
        private final SessionToken token;

        Kind(SessionToken token) {
            this.token = token;
        }

        public boolean d() {
            return token.getType() != SessionToken.TYPE_SESSION && token.getType() != SessionToken.TYPE_SESSION_SERVICE && token.getType() != SessionToken.TYPE_LIBRARY_SERVICE;
        }
    }
}
