package camera;

import java.util.List;

/**
 * A capture session being opened: its deferred surfaces, the signal fired when it closes and the
 * repository that tracks it.
 */
public class SessionImpl {

    /** Fired once the session is closed. */
    public static class CloseSignal {
        public boolean fired;

        public void fire() {
            fired = true;
        }
    }

    public final Object lock = new Object();
    public List deferredSurfaces;
    public final CloseSignal closeSignal = new CloseSignal();
    public final SessionRepository repository;

    public SessionImpl(SessionRepository repository) {
        this.repository = repository;
    }
}
