/*
 * Handles the journal settings dialog's buttons, with mode 0 for back and any other mode for
 * delete. Back schedules a ScheduleSyncTask on the background executor and closes the dialog.
 * Delete opens a confirmation dialog whose request id is the delete message's string id.
 * JournalSettingsFragment.onPositiveBtnClick matches that id before it starts the delete lookup.
 */
package app.journal.ui;

import android.content.Context;
import android.view.View;

import com.globus.cosmos.guides.R;

import app.map.ui.MapViewUtils;

import app.concurrent.AppExecutors;

import task.ScheduleSyncTask;

public final class JournalSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final JournalSettingsFragment settingsFragment;

    public JournalSettingsClickListener(JournalSettingsFragment journalSettingsFragment, int i) {
        this.mode = i;
        this.settingsFragment = journalSettingsFragment;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                JournalSettingsFragment journalSettingsFragment = this.settingsFragment;
                // The context is read before dismiss, so the sync task gets it while the fragment
                // is still attached.
                Context context = journalSettingsFragment.getContext();
                AppExecutors.runBackground(new ScheduleSyncTask(context, 3));
                journalSettingsFragment.dismiss();
                return;
            default:
                JournalSettingsFragment journalSettingsFragment2 = this.settingsFragment;
                // The delete message id is passed both as the request id and as the message text,
                // so the fragment's positive-button handler can tell this confirmation apart.
                MapViewUtils.showLoadingDialog(R.string.Are_you_sure_you_want_to_delete_this_journal, journalSettingsFragment2.getString(R.string.Cancel), journalSettingsFragment2.getString(R.string.OK), journalSettingsFragment2.getString(R.string.Are_you_sure_you_want_to_delete_this_journal), null, journalSettingsFragment2);
                return;
        }
    }
}
