/*
 * Runs the journal publish dialog's background work, and the mode picks one of two jobs. Mode 0
 * renames the main journal to the text in tripNameField. If the fragment is still available and a
 * connection is present, it then asks a parent JournalFragment to sync, closes the dialog and logs
 * a publish event. Mode 1 loads the main journal summary, stores it on the fragment and fills the
 * name field. It then posts a UiTaskRunnable to the privacy radio group.
 */
package app.journal.ui;

import app.ui.BaseTask;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.widget.i2_2;

import com.globus.cosmos.guides.R;

import app.util2.Analytics;

import app.poi3.JournalStore;

import app.support.UiTaskRunnable;

import app.map.ui.MapViewUtils;

import app.guide.utils.GuideUtilsKt;

import app.journal8.JournalFragment;

public final class JournalPublishLoadTask extends BaseTask {
    public final int mode;
    public final JournalPublishFragment publishFragment;

    public JournalPublishLoadTask(JournalPublishFragment journalPublishFragment, int i) {
        this.mode = i;
        this.publishFragment = journalPublishFragment;
    }

    public final Object doInBackground() {
        switch (this.mode) {
            case 0:
                JournalPublishFragment journalPublishFragment = this.publishFragment;
                return JournalStore.renameMainJournal(journalPublishFragment.tripNameField.getText().toString(), journalPublishFragment.getSettings());
            default:
                return JournalStore.loadMainSummary(this.publishFragment.getSettings());
        }
    }

    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                JournalPublishFragment journalPublishFragment = this.publishFragment;
                // Only a null result stops this branch; a Boolean of either value goes on to the
                // connection check, which is given the not-connected message resource.
                if (!GuideUtilsKt.isFragmentUnavailable(journalPublishFragment) && bool != null && MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, journalPublishFragment)) {
                    // A sync is queued only when the dialog is hosted inside a JournalFragment.
                    if (journalPublishFragment.getParentFragment() instanceof JournalFragment) {
                        ((JournalFragment) journalPublishFragment.getParentFragment()).enqueueSync();
                    } else {
                        journalPublishFragment.getActivity();
                    }
                    // The dialog is dismissed before the event is logged, and the context is read
                    // after the dismissal.
                    journalPublishFragment.dismiss();
                    Context context = journalPublishFragment.getContext();
                    Bundle bundle = new Bundle();
                    bundle.putString("item_category", "journal");
                    // The event is logged under the name publish_item, with the item category set
                    // to journal.
                    Analytics.logEvent2(context, "publish_item", bundle);
                    return;
                }
                return;
            default:
                JournalStore journalStore = (JournalStore) obj;
                // With no summary, the field keeps its layout defaults.
                if (journalStore != null) {
                    JournalPublishFragment journalPublishFragment2 = this.publishFragment;
                    // A null tripNameField means onDestroy has already run, so the result is
                    // dropped.
                    if (!GuideUtilsKt.isFragmentUnavailable(journalPublishFragment2) && journalPublishFragment2.tripNameField != null) {
                        journalPublishFragment2.journal = journalStore;
                        journalPublishFragment2.tripNameField.setText(journalStore.name);
                        // The listener is attached after setText, so the initial fill does not
                        // fire it.
                        journalPublishFragment2.tripNameField.addTextChangedListener(new i2_2(this, 14));
                        RadioGroup radioGroup = (RadioGroup) journalPublishFragment2.getView().findViewById(R.id.ralmeNiaPrivacyRG);
                        // Posting to the radio group defers the follow-up work until after the
                        // current layout pass.
                        radioGroup.post(new UiTaskRunnable(this, radioGroup, 20));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
