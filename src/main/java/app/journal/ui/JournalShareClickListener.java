/*
 * Handles the journal share dialog's buttons, with mode 0 for share by mail and any other mode for
 * PDF. Mail logs a journal share with -1 and, if the activity is available, runs ActionTask 10 on
 * the disk executor. It then always closes the dialog. PDF requires an available activity and a
 * connection. It then starts a JournalTask with a MultiCallback on the disk executor and leaves
 * the dialog open.
 */
package app.journal.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;

import app.util2.Analytics;

import app.guide.utils.GuideUtilsKt;

import app.map.ui.MapViewUtils;

import app.guides.ActionTask;

import app.share.tasks.JournalTask;

import app.concurrent.AppExecutors;

import deeplink.MultiCallback;

public final class JournalShareClickListener implements View.OnClickListener {
    public final int mode;
    public final JournalShareDialogFragment shareFragment;

    public JournalShareClickListener(JournalShareDialogFragment journalShareDialogFragment, int i) {
        this.mode = i;
        this.shareFragment = journalShareDialogFragment;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                JournalShareDialogFragment journalShareDialogFragment = this.shareFragment;
                Analytics.logShare(journalShareDialogFragment.getContext(), -1, "journal");
                FragmentActivity activity = journalShareDialogFragment.getActivity();
                // When the activity is unavailable the task is skipped, but the dialog below is
                // still dismissed.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                    AppExecutors.runDisk(new ActionTask(10, activity));
                }
                journalShareDialogFragment.dismiss();
                return;
            default:
                JournalShareDialogFragment journalShareDialogFragment2 = this.shareFragment;
                MultiCallback multiCallback = new MultiCallback(journalShareDialogFragment2, 27);
                FragmentActivity activity2 = journalShareDialogFragment2.getActivity();
                // The connection check is given the not-connected message resource and runs only
                // after the activity check passes, so a missing activity never reaches it.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity2) && MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, activity2)) {
                    AppExecutors.runDisk(new JournalTask(activity2, multiCallback));
                    return;
                }
                return;
        }
    }
}
