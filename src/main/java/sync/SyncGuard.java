package sync;

import synchronization.GuardedAction;

/** Runs an action while a guard (here the event store's database transaction) is held. */
public interface SyncGuard {
    Object runCriticalSection(GuardedAction action);
}
