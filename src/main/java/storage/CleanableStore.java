package storage;

/** A store whose old events can be cleaned up (what EventStore is). */
public interface CleanableStore {

}
