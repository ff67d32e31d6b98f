/*
 * Handles three click actions on the trip entry screen, chosen by kind: 0 clears the scroll flag
 * and queues a ScreenTask, 1 opens the guide list dialog, and any other value opens the share
 * options dialog.
 */
package app.trip4;

import android.view.View;

import app.concurrent.AppExecutors;
import app.dialog.GuideListDialog;
import app.guide.loader.ScreenTask;
import app.shareoptions.ShareOptionsDialog;

import com.velbevik.view.travel.destination.TripEntryActivity;

public final class TripEntryClickListener implements View.OnClickListener {
    public final TripEntryActivity activity;
    public final int kind;

    public TripEntryClickListener(TripEntryActivity tripEntryActivity, int i) {
        this.kind = i;
        this.activity = tripEntryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TripEntryActivity tripEntryActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The flag is cleared first, before the ScreenTask with mode 4 is queued on the
                // disk executor.
                tripEntryActivity.hasScrollState = false;
                AppExecutors.runDisk(new ScreenTask(tripEntryActivity, 4));
                return;
            case 1:
                GuideListDialog.showGuideList(tripEntryActivity.getSupportFragmentManager());
                return;
            default:
                ShareOptionsDialog.showDialog(false, true, tripEntryActivity.getSupportFragmentManager());
                return;
        }
    }
}
