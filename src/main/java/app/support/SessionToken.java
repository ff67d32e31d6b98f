package app.support;

import android.media.session.MediaSession;
import android.os.Bundle;

/** The token of a connected media session: who runs it, its versions, binder and extras. */
public class SessionToken {
    /** The token's data; this token holds them itself. */
    public final SessionToken impl = this;
    public int uid;
    public int version;
    public int interfaceVersion;
    public String packageName;
    public SessionBinder binder;
    public Bundle extras;
    public MediaSession.Token platformToken;

    public SessionToken() {
    }

    public SessionToken(int uid, int version, int interfaceVersion, String packageName, SessionBinder binder, Bundle extras, MediaSession.Token platformToken) {
        this.uid = uid;
        this.version = version;
        this.interfaceVersion = interfaceVersion;
        this.packageName = packageName;
        this.binder = binder;
        this.extras = extras;
        this.platformToken = platformToken;
    }

    public int getUid() {
        return uid;
    }

    public String getPackageName() {
        return packageName;
    }

    public MediaSession.Token getPlatformToken() {
        return platformToken;
    }

    public Bundle getExtras() {
        return extras;
    }
}
