package workstatus;

import app.tasks.p0_2;

/** Follows the work that cancels a download. */
public interface CancelWorkCallbacks {
    void onCancelWorkChanged(p0_2 info);
}
