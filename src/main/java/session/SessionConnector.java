package session;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds to the session service and queues what waits for the connection.
 */
public class SessionConnector {

    /** What waits for the connection. */
    public static class Pending {
        public final List<Object> entries = new ArrayList<>();
    }

    public final Context context;
    public final Pending pending = new Pending();
    public SessionServiceConnection connection;

    public SessionConnector(Context context) {
        this.context = context;
    }
}
