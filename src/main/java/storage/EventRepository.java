package storage;

/** The event store as the uploader holds it: the store its clean-up step runs on. */
public interface EventRepository extends CleanableStore {
}
