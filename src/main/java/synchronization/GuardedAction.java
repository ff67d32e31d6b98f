package synchronization;

/** Work run while a guard (a lock or a database transaction) is held; returns its result. */
public interface GuardedAction {
    Object execute();
}
