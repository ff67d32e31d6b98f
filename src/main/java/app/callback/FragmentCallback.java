package app.callback;

import app.map.offline.DelayedAction;

/**
 * Kind 3 runs once the expense list is committed: DelayedAction's kind 3 shows the empty view or
 * the content of the expense list dialog.
 */
public class FragmentCallback implements Runnable {

    public final DelayedAction action;

    public FragmentCallback(expense.ExpenseListDialog a0, int a1) {
        this.action = new DelayedAction(a0, a1);
    }

    @Override
    public void run() {
        action.run();
    }
}
