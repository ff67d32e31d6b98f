/*
 * Runs the journal settings dialog's background work, and the mode picks one of two jobs. Mode 0
 * loads the main journal. Its onPostExecute fills the name field and shows or hides the share link
 * and privacy rows depending on whether the journal has a positive shareId. Mode 1 is started
 * after the delete confirmation in JournalSettingsFragment and looks up the main journal's local
 * id. If that id is not blank, onPostExecute passes it to an ActionTask on the disk executor with
 * a MultiCallback. Each onPostExecute first checks that the fragment is still available, because
 * the result may arrive after the dialog has closed.
 */
package app.journal.ui;

import app.ui.BaseTask;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.i2_2;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

import app.poi3.JournalStore;

import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;

import app.guide.utils.GuideUtilsKt;

import app.task2.TaskRunner;

import app.task.ActionTask;

import app.concurrent.AppExecutors;

import deeplink.MultiCallback;

public final class JournalLoadTask extends BaseTask {
    public final int mode;
    public final JournalSettingsFragment settingsFragment;

    public JournalLoadTask(JournalSettingsFragment journalSettingsFragment, int i) {
        this.mode = i;
        this.settingsFragment = journalSettingsFragment;
    }

    public final Object doInBackground() {
        String str = null;
        switch (this.mode) {
            case 0:
                TripDatabase instance = TripDatabase.getInstance(this.settingsFragment.getContext());
                JournalStore loadMainSummary = JournalStore.loadMainSummary(instance);
                // When no summary exists, the full main journal is loaded with the true flag, so
                // the form gets a journal where one can be loaded.
                if (loadMainSummary == null) {
                    loadMainSummary = JournalStore.loadMainJournal(true, instance);
                }
                return loadMainSummary;
            default:
                // Look up the local id of the main journal
                BaseDao dao = TripDatabase.getInstance(this.settingsFragment.getContext());
                try {
                    // The extra clause from userScopeClause narrows the rows, and limit 1 keeps
                    // only the first main journal even if several rows are marked as main.
                    Cursor cursor = dao.rawQuery("select  ZJOURNAL.ZIDLOCAL  from ZJOURNAL  where  zjournal.zismain=1 " + JournalStore.userScopeClause(dao.appContext) + " limit 1 ", null);
                    if (cursor != null) {
                        try {
                            // An empty result skips this block, falls through to close the cursor
                            // and returns null.
                            if (cursor.moveToFirst()) {
                                String string = cursor.getString(0);
                                cursor.close();
                                return string;
                            }
                        } catch (Throwable error) {
                            try {
                                cursor.close();
                            } catch (Throwable closeError) {
                                error.addSuppressed(closeError);
                            }
                            throw error;
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    return str;
                } catch (Throwable unused) {
                    return str;
                }
        }
    }

    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                JournalStore journalStore = (JournalStore) obj;
                JournalSettingsFragment journalSettingsFragment = this.settingsFragment;
                // A detached or closing fragment gets no view updates, because getView would have
                // nothing to fill.
                if (!GuideUtilsKt.isFragmentUnavailable(journalSettingsFragment)) {
                    View view = journalSettingsFragment.getView();
                    if (journalStore != null) {
                        journalSettingsFragment.tripNameField.setText(journalStore.name);
                    }
                    // The listener is added after setText, so filling in the loaded name does not
                    // fire it.
                    journalSettingsFragment.tripNameField.addTextChangedListener(new i2_2(journalSettingsFragment, 13));
                    // A null journal or a shareId of 0 or less hides the link row, because there
                    // is no public link to show.
                    if (journalStore == null || journalStore.shareId <= 0) {
                        view.findViewById(R.id.linkJournalLL).setVisibility(8);
                    } else {
                        TextView textView = (TextView) view.findViewById(R.id.journalLinkTV);
                        int i = journalStore.shareId;
                        String userUrl = AppUtils.getUserUrl(TripDatabase.getInstance(journalSettingsFragment.getContext()).appContext);
                        // For shareId 42 the link shows the user URL followed by /journal/42.
                        textView.setText(i > 0 ? userUrl + "/journal/" + i : userUrl);
                    }
                    RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.ralmeNiaPrivacyRG);
                    // An unshared journal hides the auto-sync row, the privacy group, its
                    // instruction text and the separator.
                    if (journalStore == null || journalStore.shareId <= 0) {
                        view.findViewById(R.id.autoSyncJournalLL).setVisibility(8);
                        view.findViewById(R.id.ralmeNiaPrivacyRG).setVisibility(8);
                        view.findViewById(R.id.instructJournalPrivacyTV).setVisibility(8);
                        view.findViewById(R.id.autoSyncJournalSeparator).setVisibility(8);
                        return;
                    }
                    // A shared journal still hides auto-sync but shows the privacy choice and its
                    // instruction.
                    view.findViewById(R.id.autoSyncJournalLL).setVisibility(8);
                    view.findViewById(R.id.autoSyncJournalSeparator).setVisibility(8);
                    view.findViewById(R.id.ralmeNiaPrivacyRG).setVisibility(0);
                    view.findViewById(R.id.instructJournalPrivacyTV).setVisibility(0);
                    // Setting the radio selection is posted to the group's queue, so it runs after
                    // this layout pass on the UI thread.
                    radioGroup.post(new TaskRunner(this, journalStore, radioGroup, 12));
                    return;
                }
                return;
            default:
                String str = (String) obj;
                JournalSettingsFragment journalSettingsFragment2 = this.settingsFragment;
                // A blank or null id means no main journal was found, so nothing is started.
                if (!GuideUtilsKt.isFragmentUnavailable(journalSettingsFragment2) && !AppUtils.isBlank(str)) {
                    MultiCallback multiCallback = new MultiCallback(this, 26);
                    Context context = journalSettingsFragment2.getContext();
                    // The context is null once the fragment is detached, and then the task is
                    // skipped.
                    if (context != null) {
                        AppExecutors.runDisk(new ActionTask(context, str, multiCallback, false, 19));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
