/*
 * Handles clicks in the journal publish dialog, with mode 0 for the back button and any other mode
 * for publish. Publish runs JournalPublishLoadTask mode 0 on the disk executor, which renames the
 * main journal from the name field.
 */
package app.journal.ui;

import android.view.View;

import app.concurrent.AppExecutors;

public final class JournalPublishClickListener implements View.OnClickListener {
    public final int mode;
    public final JournalPublishFragment publishFragment;

    public JournalPublishClickListener(JournalPublishFragment journalPublishFragment, int i) {
        this.mode = i;
        this.publishFragment = journalPublishFragment;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.publishFragment.dismiss();
                return;
            default:
                // The dialog is not dismissed here; the load task dismisses it only after the
                // rename succeeds and a connection is available.
                AppExecutors.runDisk(new JournalPublishLoadTask(this.publishFragment, 0));
                return;
        }
    }
}
