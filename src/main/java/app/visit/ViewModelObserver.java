/*
 * LiveData observer feeding a VisitSwitchDialog. Kind 0 takes a TimedFlag and copies its expiry
 * time and count into the dialog. When the flag is enabled it starts a BackgroundTask for the
 * dialog's period; otherwise it starts a VisitUpdateTask of kind 2, which writes the count as the
 * visit's day number. Other kinds store the received Trip as the dialog's visit.
 */
package app.visit;

import androidx.lifecycle.Observer;

import java.time.OffsetDateTime;

import app.background.task.BackgroundTask;
import app.concurrent.AppExecutors;
import app.poi3.Trip;

import model.TimedFlag;

public final class ViewModelObserver implements Observer {

    public final int kind;
    public final VisitSwitchDialog owner;

    public ViewModelObserver(VisitSwitchDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object it) {
        switch (kind) {
            case 0: {
                TimedFlag flag = (TimedFlag) it;
                // A null flag is ignored, so the dialog keeps its previous date and count.
                if (flag != null) {
                    final OffsetDateTime time = flag.expiresAt;
                    VisitSwitchDialog dialog = owner;
                    dialog.visitDate = time;
                    dialog.selectedCount = flag.count;
                    if (flag.enabled) {
                        int type = dialog.period;
                        app.ui.BaseTask runnable = new BackgroundTask(dialog, time, type, 13);
                        AppExecutors.runBackground(runnable);
                    } else {
                        // selectedCount was just set from the flag, so the count becomes the day
                        // number written.
                        app.ui.BaseTask runnable = new VisitUpdateTask(dialog, dialog.selectedCount, 2);
                        AppExecutors.runBackground(runnable);
                    }
                }
                return;
            }
            default: {
                // The value is cast as received, so a null emission clears the dialog's visit.
                owner.visit = (Trip) it;
                return;
            }
        }
    }
}
