/*
 * Routes journal-screen callbacks to fragment work. A finished refresh reloads the journal through
 * the fragment. A click queues an ItineraryJob on the disk executor with the clicked view's id. An
 * activity result queues a TaskRunner on the background executor with an image Uri.
 */
package app.tasks4;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.concurrent.AppExecutors;
import app.events.FabClickCallback;
import app.itinerary.job.ItineraryJob;
import app.refresh2.RefreshCallback;
import app.util2.AppUtils;

import com.velbevik.view.journal.main.JournalMainFragment;

/**
 * One object serves several callback roles. The kind given at construction affects only
 * onActivityResult.
 */
public final class JournalMainActions implements RefreshCallback, FabClickCallback, ActivityResultCallback<Object> {

    public final JournalMainFragment fragment;
    public final int kind;

    public JournalMainActions(JournalMainFragment _fragment, int _actionKind) {
        kind = _actionKind;
        fragment = _fragment;
    }

    @Override
    public void onRefreshComplete() {
        fragment.loadJournal();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        AppExecutors.runDisk(new ItineraryJob(id, 11, fragment));

    }

    @Override
    public void onActivityResult(Object result) {
        // Kind 2 expects an ActivityResult and acts only on RESULT_OK, building the Uri from the
        // fragment's context; any cancelled or failed result queues nothing.
        switch (kind) {
            case 2: {
                var activityResult = (ActivityResult) result;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {

                    var journalUtils = fragment;
                    var imageUri = AppUtils.getImageUri(journalUtils.getContext());

                    AppExecutors.runBackground(new TaskRunner(journalUtils, imageUri, 0));
                }
                break;
            }
            default: {
                // Every other kind treats the result itself as the Uri, so the registered contract
                // must deliver a Uri or this cast throws.
                var imageUri = (Uri) result;
                AppExecutors.runBackground(new TaskRunner(this.fragment, imageUri, 0));
            }
        }
    }

}
