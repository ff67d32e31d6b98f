package app.store;

import n9.b_2;

/**
 * Runs the critical sections of the event store one at a time.
 */
public class SqlSyncGuard {
    public synchronized Object runCriticalSection(b_2 section) {
        return section.execute();
    }
}
