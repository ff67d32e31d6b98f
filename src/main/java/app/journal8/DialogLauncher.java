package app.journal8;

import app.journal2.JournalNoteEditDialog;

/**
 * Opens the dialogs of the journal list for its entries.
 */
public class DialogLauncher {

    public final JournalFragment fragment;

    public DialogLauncher(JournalFragment fragment) {
        this.fragment = fragment;
    }

    /** Opens the entry localId to read or edit it. */
    public void showDialog(String localId) {
        if (fragment.isAdded()) {
            JournalNoteEditDialog.showForEntry(fragment.getChildFragmentManager(), localId);
        }
    }
}
