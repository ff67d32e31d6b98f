package resources;

/** A resource that DispatchRunnable kind 14 closes on its thread. */
public interface ResourceCloser {
    void close();
}
