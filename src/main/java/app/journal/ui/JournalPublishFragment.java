/*
 * Shows a dialog for publishing the main journal under a chosen name. onViewCreated wires the back
 * and publish buttons and hides the auto-sync row. It then starts JournalPublishLoadTask mode 1,
 * which fills tripNameField and stores the loaded journal in the journal field.
 */
package app.journal.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;

import app.poi3.JournalStore;

import app.concurrent.AppExecutors;

import app.dialogs3.ActionDialogFragment;

public class JournalPublishFragment extends ActionDialogFragment {
    public EditTextFrameLayout tripNameField;
    public JournalStore journal;

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.journal_publish_activity, viewGroup, false);
    }

    /**
     * The view and journal references are cleared, so a load task finishing late finds
     * tripNameField null and leaves the view alone.
     */
    public final void onDestroy() {
        super.onDestroy();
        this.tripNameField = null;
        this.journal = null;
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.backBtn).setOnClickListener(new JournalPublishClickListener(this, 0));
        this.tripNameField = (EditTextFrameLayout) view.findViewById(R.id.yourTripNameET);
        view.findViewById(R.id.publishJournalBtn).setOnClickListener(new JournalPublishClickListener(this, 1));
        view.findViewById(R.id.autoSyncJournalLL).setVisibility(8);
        AppExecutors.runBackground(new JournalPublishLoadTask(this, 1));
    }
}
