package camera;

import java.util.LinkedHashSet;

/**
 * The capture sessions of a camera device that are opening or failed to configure.
 */
public class SessionRepository {
    public final Object lock = new Object();
    public final LinkedHashSet<SessionImpl> openingSessions = new LinkedHashSet<>();
    public final LinkedHashSet<SessionImpl> failedSessions = new LinkedHashSet<>();

    public void onSessionConfigureFailed(SessionImpl session) {
        synchronized (lock) {
            failedSessions.add(session);
        }
    }
}
