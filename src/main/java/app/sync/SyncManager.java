package app.sync;

public class SyncManager extends Exception {

    public SyncManager() {
    }

    public SyncManager(String message) {
        super(message);
    }

    public SyncManager(Throwable cause) {
        super(cause);
    }
}
