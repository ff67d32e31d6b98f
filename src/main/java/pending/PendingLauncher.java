package pending;

import app.pending.ActivityResultCallback;

/**
 * A registered launcher of an activity result, with the callback its result goes to.
 */
public class PendingLauncher {
    public ActivityResultCallback callback;

    public PendingLauncher(ActivityResultCallback callback) {
        this.callback = callback;
    }
}
