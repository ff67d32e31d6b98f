/*
 * Routes clicks from the reminder dialog's views to one of four actions chosen by actionType: 0
 * dismisses, 1 cancels the reminder alarm when the switch is off, 2 starts a date range loader,
 * and 3 or any other value opens a time picker.
 */
package app.reminder;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.time.OffsetDateTime;

import app.cosmos.util.AppUtils2;
import app.cosmos.util.DateRangeLoader;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;

public final class DialogClickListener
        implements View.OnClickListener {
    public final int actionType;
    public final LocateTravelerDialog dialog;

    public DialogClickListener(LocateTravelerDialog dialog, int actionType) {

        this.actionType = actionType;
        this.dialog = dialog;

    }

    @Override
    public final void onClick(View vi) {
        switch (this.actionType) {
            case 0: {
                this.dialog.dismiss();
                break;
            }
            case 1: {
                LocateTravelerDialog dialog = this.dialog;
                // Only an unchecked switch schedules ReminderTask type 0 on the disk executor; a
                // checked one returns at once.
                if (dialog.reminderSwitch.isChecked()) return;
                AppExecutors.runDisk(new ReminderTask(dialog, 0));
                break;
            }
            case 2: {
                final LocateTravelerDialog dialog = this.dialog;
                // OffsetDateTime is immutable, so the loader works with the reminder time as it
                // was at click time.
                final OffsetDateTime reminderCopy = dialog.reminderTime;
                final FragmentManager fm = dialog.getChildFragmentManager();
                final FragmentActivity activity = dialog.getActivity();
                if (GuideUtilsKt.isActivityUnavailable(activity)) return;
                AppExecutors.runDisk(new DateRangeLoader(activity, reminderCopy,
                        null,
                        null,
                        false, dialog, fm));
                break;
            }
            default: {
                LocateTravelerDialog dialog = this.dialog;
                // Defaults to now so getHour and getMinute below never see null; the default is
                // also kept on the dialog.
                if (dialog.reminderTime == null)
                    dialog.reminderTime = OffsetDateTime.now();
                AppUtils2.showTimePicker(-1, dialog.reminderTime.getHour(), dialog.reminderTime.getMinute(),
                        dialog, dialog.getChildFragmentManager(), dialog.getContext());
            }
        }
    }
}
