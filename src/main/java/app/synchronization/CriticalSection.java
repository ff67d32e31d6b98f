package app.synchronization;

public class CriticalSection<T> {
}
