/*
 * Replaces the view model load with a LoadTask run through AppExecutors.runBackground.
 */
package app.notification.dialog;

import app.concurrent.AppExecutors;
import app.task.LoadTask;

public class ExtendedNotificationDialog extends NotificationCenterDialog {
    @Override
    public final void loadData() {
        AppExecutors.runBackground(new LoadTask(this, 17));
    }
}
