package app.scheduling;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import app.backends.TransportBackend;
import app.store.SqlSyncGuard;

/**
 * Schedules events for the backend registered under their transport context's name.
 */
public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());

    public final Map<String, TransportBackend> backendRegistry = new HashMap<>();
    public final SqlSyncGuard guard = new SqlSyncGuard();
}
