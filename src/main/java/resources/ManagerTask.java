package resources;

/**
 * A step of a resource manager posted to its executor (kind 1: run the queued tasks).
 */
public class ManagerTask implements Runnable {
    public final ResourceManager manager;
    public final int kind;

    public ManagerTask(ResourceManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            manager.runPending();
        }
    }
}
