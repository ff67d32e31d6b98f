/*
 * Handles the dialog's clicks; action picks the behavior. 0 dismisses the dialog, 1 reacts to the
 * reminder switch, and any other value opens the time picker at the current reminder time.
 */
package app.cruise.route;

import android.view.View;

import app.concurrent.AppExecutors;
import app.cosmos.util.AppUtils2;

import java.time.OffsetDateTime;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int action;
    public final CruiseRouteMapDialog dialog;

    public DialogActionClickListener(CruiseRouteMapDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                CruiseRouteMapDialog dialog = this.dialog;
                // An unchecked switch cancels the saved reminder alarm through DialogLoadTask mode
                // 0 on the disk executor. A checked switch does nothing here, because a reminder
                // is set only through the time picker.
                if (!dialog.sendReminderSwitch.isChecked()) {
                    AppExecutors.runDisk(new DialogLoadTask(dialog, 0));
                    return;
                }
                return;
            default:
                CruiseRouteMapDialog dialog2 = this.dialog;
                if (dialog2.reminderTime == null) {
                    // Falls back to now so the picker always has an hour and minute to start from.
                    dialog2.reminderTime = OffsetDateTime.now();
                }
                // The dialog is passed as the ProgressCallback, so the chosen hour and minute come
                // back through onProgress, which stores them and turns the switch on.
                AppUtils2.showTimePicker(-1, dialog2.reminderTime.getHour(), dialog2.reminderTime.getMinute(), dialog2, dialog2.getChildFragmentManager(), dialog2.getContext());
                return;
        }
    }
}
