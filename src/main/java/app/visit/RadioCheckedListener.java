/*
 * Radio-group listener whose kind picks both the owner type and the action. Kind 0 expects a
 * ScreenTask whose target is a VisitSwitchDialog and starts a BackgroundTask on the background
 * executor with the dialog's visit date and the checked id. Kind 1 (publish fragment) and other
 * kinds (settings fragment) turn the public or private journal button into an ItineraryJob on the
 * disk executor.
 */
package app.visit;

import android.widget.RadioGroup;

import com.globus.cosmos.guides.R;

import app.background.task.BackgroundTask;
import app.concurrent.AppExecutors;
import app.guide.loader.ScreenTask;
import app.itinerary.job.ItineraryJob;
import app.journal.ui.JournalPublishFragment;
import app.journal.ui.JournalSettingsFragment;

public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final int kind;
    public final Object owner;

    public RadioCheckedListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (kind) {
            case 0: {
                // The owner must be a ScreenTask targeting a VisitSwitchDialog; any other owner
                // fails the cast.
                VisitSwitchDialog dialog = (VisitSwitchDialog) ((ScreenTask) owner).target;
                // Same task shape, kind 13, that ViewModelObserver and VisitUpdateTask start for
                // this dialog; here the checked view id is passed as the third argument.
                app.ui.BaseTask runnable = new BackgroundTask(dialog, dialog.visitDate, checkedId, 13);
                AppExecutors.runBackground(runnable);

                return;
            }
            case 1: {
                JournalPublishFragment pf = (JournalPublishFragment) owner;
                // Public maps to 0 and private to 2, with 16 for the publish fragment. Any other
                // id does nothing, including -1 when the group's check is cleared.
                if (checkedId == R.id.publicJournalRB) {
                    AppExecutors.runDisk(new ItineraryJob(0, 16, pf));
                } else if (checkedId == R.id.privateJournalRB) {
                    AppExecutors.runDisk(new ItineraryJob(2, 16, pf));
                }
                return;
            }
            default: {
                JournalSettingsFragment osf = (JournalSettingsFragment) owner;
                // Same mapping as kind 1, with 17 for the settings fragment.
                if (checkedId == R.id.publicJournalRB) {
                    AppExecutors.runDisk(new ItineraryJob(0, 17, osf));
                } else if (checkedId == R.id.privateJournalRB) {
                    AppExecutors.runDisk(new ItineraryJob(2, 17, osf));
                }
                return;
            }
        }
    }
}
