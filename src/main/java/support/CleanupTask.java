package support;

/** Work to run once when its owner is torn down. */
public class CleanupTask {
    public Runnable action;

    public void cleanup() {
        Runnable pending = action;
        action = null;
        if (pending != null) {
            pending.run();
        }
    }
}
