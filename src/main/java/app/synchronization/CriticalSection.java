package app.synchronization;

public interface CriticalSection<T> {
}
