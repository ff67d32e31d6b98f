/*
 * Shows a date header between journal rows, using the entry's dateText.
 */
package journalview;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.adapter2.BaseViewHolder;
import journal2.JournalEntry;
import ui.list.Identifiable;

public final class SeparatorViewHolder extends BaseViewHolder {

    public final TextView separatorView;

    public SeparatorViewHolder(View itemView) {
        super(itemView);
        separatorView = itemView.findViewById(R.id.separatorLL);
    }

    @Override
    public final void setItem(Identifiable itemObj) {
        // Throws a ClassCastException if an item that is not a JournalEntry is bound here.
        JournalEntry entry = (JournalEntry) itemObj;
        item = entry;
        separatorView.setText(entry.dateText);
    }
}
