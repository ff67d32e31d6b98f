/*
 * A text-entry holder whose row click goes to a ClickHandler instead of the edit-note dialog. The
 * delete button keeps the parent's listener.
 */
package journalview;

import android.view.View;

import app.transport.ClickHandler;
import app.journal8.DialogLauncher;

public final class JournalSimpleViewHolder extends TextEntryViewHolder {

    public JournalSimpleViewHolder(View itemView, DialogLauncher listener) {
        super(itemView, listener);
    }

    @Override
    public final void addClickListener(View itemView, DialogLauncher listener) {
        // Runs from TextEntryViewHolder's constructor, so it may use only its parameters and this,
        // not fields the parent sets afterwards.
        itemView.setOnClickListener(new ClickHandler(this, listener, 8));
    }
}
