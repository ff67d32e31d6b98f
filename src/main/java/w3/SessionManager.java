package w3;

import android.os.Looper;

import java.util.HashSet;

import k3.Format;

/**
 * The protected-content sessions of a player. Content here is clear, so a session is never
 * needed: acquireSession gives none, and the manager only counts its preparations and references.
 */
public class SessionManager {
    public int prepareCount;
    public Looper playbackLooper;
    public final HashSet<SessionReference> references = new HashSet<>();

    public Object acquireSession(Looper looper, Object eventDispatcher, Format format, boolean shouldReportAcquire) {
        return null;
    }
}
