package concurrent;

/** Holds the one executor of the main thread, made on first use. */
public final class MainExecutorHolder {

    public static HandlerExecutor instance;

    private MainExecutorHolder() {
    }
}
