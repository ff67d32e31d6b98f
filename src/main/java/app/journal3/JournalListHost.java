/*
 * Dialog host whose content fragment is always a new JournalEntryListFragment.
 */
package app.journal3;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.journal.fragment.DefaultDialog;

public class JournalListHost extends DefaultDialog {

    @NonNull
    @Override
    public final Fragment createContentFragment() {
        return new JournalEntryListFragment();
    }
}
