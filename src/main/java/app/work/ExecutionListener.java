/*
 * Callback told when a work generation finishes and whether it needs rescheduling.
 */
package app.work;

import app.dispatch.WorkGenerationalId;

public interface ExecutionListener {
    void onExecuted(WorkGenerationalId workGenerationalId, boolean rescheduleNeeded);
}
