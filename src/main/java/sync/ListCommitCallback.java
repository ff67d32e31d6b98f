package sync;

import app.poi.sync.DispatchRunnable;

/**
 * Runs once a submitted list is committed. Kind 12: the POI pager of the browse screen keeps one
 * page off screen and starts reporting page changes (DispatchRunnable's kind 12 over the task).
 */
public class ListCommitCallback implements Runnable {

    public final DispatchRunnable action;

    public ListCommitCallback(app.task.LoadTask a0, int a1) {
        this.action = new DispatchRunnable(a0, a1);
    }

    @Override
    public void run() {
        action.run();
    }
}
