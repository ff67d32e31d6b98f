/*
 * Routes clicks on text-note rows by the action code given at construction. Code 0 queues a
 * JournalTask for the holder's localId. Any other code opens the edit-note dialog with the
 * holder's entryType and createdAt. TextEntryViewHolder puts code 0 on the delete button and, by
 * default, 1 on the row. This is the opposite of the folder listener's numbering.
 */
package journalview;

import android.view.View;

import app.concurrent.AppExecutors;
import journal.ui.EditNoteDialog;
import app.journal8.DialogLauncher;
import app.share.tasks.JournalTask;

public final class TextEntryClickListener implements View.OnClickListener {

    // Fields set by constructor parameters
    public final int action;
    public final TextEntryViewHolder holder;
    public final DialogLauncher listener;

    public TextEntryClickListener(TextEntryViewHolder textEntryViewHolder, DialogLauncher dialogLauncher, int i) {
        this.action = i;
        this.holder = textEntryViewHolder;
        this.listener = dialogLauncher;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                String localId = this.holder.localId;
                DialogLauncher dialogLauncher = this.listener;
                dialogLauncher.getClass();
                AppExecutors.runDisk(new JournalTask(1, localId, dialogLauncher));
                return;
            }
            default: {
                TextEntryViewHolder textEntryViewHolder = this.holder;
                // entryType and createdAt are read at click time, so they come from the most
                // recent bind.
                EditNoteDialog.showEditNote(textEntryViewHolder.entryType, textEntryViewHolder.createdAt, this.listener.fragment.getChildFragmentManager());
                return;
            }
        }
    }
}
