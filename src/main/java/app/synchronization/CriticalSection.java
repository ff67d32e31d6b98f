package app.synchronization;

/** Work that runs inside a store's critical section and returns its result. */
public interface CriticalSection<T> {
    T execute();
}
