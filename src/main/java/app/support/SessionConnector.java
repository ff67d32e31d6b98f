package app.support;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/** Connects controllers to sessions on its executor; it keeps the handles it registered and the active ones. */
public class SessionConnector {
    public Executor executor;
    public final Set<Object> registry = new HashSet<>();
    private final Set<Object> active = new HashSet<>();

    public SessionConnector() {
    }

    public boolean isActive(app.support.SessionHandle a0) {
        return active.contains(a0);
    }

    public void setActive(Object key, boolean isActive) {
        if (isActive) {
            active.add(key);
        } else {
            active.remove(key);
        }
    }
}
