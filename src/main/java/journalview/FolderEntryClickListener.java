/*
 * One listener class serves two roles, chosen by the action code given at construction. Code 0
 * opens the edit-note dialog for the bound folder entry. Any other code hands a JournalTask with
 * the holder's localId to AppExecutors.runDisk. FolderViewHolder installs code 0 on the whole row
 * and code 1 on the delete button.
 */
package journalview;

import android.view.View;

import app.concurrent.AppExecutors;
import journal.ui.EditNoteDialog;
import app.journal8.DialogLauncher;
import app.share.tasks.JournalTask;

public final class FolderEntryClickListener implements View.OnClickListener {

    // Fields set by constructor parameters
    public final int action;
    public final FolderViewHolder holder;
    public final DialogLauncher listener;

    public FolderEntryClickListener(FolderViewHolder folderViewHolder, DialogLauncher dialogLauncher, int i) {
        this.action = i;
        this.holder = folderViewHolder;
        this.listener = dialogLauncher;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                FolderViewHolder folderViewHolder = this.holder;
                // The holder's fields are read at click time, so the dialog gets entryType and
                // createdAt from the latest bind.
                EditNoteDialog.showEditNote(folderViewHolder.entryType, folderViewHolder.createdAt, this.listener.fragment.getChildFragmentManager());
                return;
            }
            default: {
                String localId = this.holder.localId;
                DialogLauncher dialogLauncher = this.listener;
                // Throws a NullPointerException here, before any task is queued, if the listener
                // is null.
                dialogLauncher.getClass();
                AppExecutors.runDisk(new JournalTask(1, localId, dialogLauncher));
                return;
            }
        }
    }
}
