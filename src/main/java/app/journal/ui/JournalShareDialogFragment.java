/*
 * Shows the dialog that offers journal sharing by mail or as PDF. Each button gets a
 * JournalShareClickListener, with mode 0 for mail and mode 1 for PDF.
 */
package app.journal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.BaseDialogFragment;

public class JournalShareDialogFragment extends BaseDialogFragment {
    /**
     * Any dialog already under the class-name tag is removed first, so repeated calls leave one
     * instance.
     */
    public static void showJournalShareDialog(FragmentManager fragmentManager) {
        ActionDialogFragment.removeFragmentByTag(fragmentManager, JournalShareDialogFragment.class.toString());
        new JournalShareDialogFragment().show(fragmentManager, JournalShareDialogFragment.class.toString());
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.journal_share_journal_link_dialog, viewGroup, false);
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.shareByMailBtn).setOnClickListener(new JournalShareClickListener(this, 0));
        View findViewById = view.findViewById(R.id.sharePdfBtn);
        // The PDF button is made visible here whatever its layout visibility, then wired to mode
        // 1.
        findViewById.setVisibility(0);
        findViewById.setOnClickListener(new JournalShareClickListener(this, 1));
    }
}
