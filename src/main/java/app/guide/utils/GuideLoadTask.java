/*
 * Runs a tag-selection update for the trip in the background, then shows a POI dialog in the
 * fragment's child manager, in BaseTask's doInBackground-then-onPostExecute order. The dialog is
 * shown only after the update has finished, and only while the fragment can still host it.
 */
package app.guide.utils;

import com.bumptech.glide.d_2;
import com.velbevik.view.guide.GuideActivityFragment;

import app.poi2.PoiDialogFragment;
import app.guide.store.TripDatabase;
import app.ui.BaseTask;

/**
 * Runs d_2.updateTagSelection for the trip off the main thread, then opens the POI dialog for itemId in the
 * fragment's child manager.
 */
public final class GuideLoadTask extends BaseTask {

    public final GuideActivityFragment fragment;
    public final int tripId;
    public final int itemId;
    public final boolean flag;
    public final int category;
    public final String name;

    public GuideLoadTask(
            int tripId, GuideActivityFragment fragment,
            int poiId, boolean flag, int category, String name
    ) {
        this.tripId = tripId;
        this.fragment = fragment;
        this.itemId = poiId;
        this.flag = flag;
        this.category = category;
        this.name = name;
    }

    @Override
    public final Object doInBackground() {
        var db = TripDatabase.getInstance(fragment.getContext());
        // The trip id goes in with fixed false, -1 and true arguments; nothing is returned from
        // the update, so the task's result is null.
        d_2.updateTagSelection(tripId, false, -1, true, db);
        return null;
    }

    @Override
    public final void onPostExecute(Object o) {
        // A detached fragment has no child manager to show the dialog in, so the task ends
        // quietly.
        if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
            return;
        }
        var manager = fragment.getChildFragmentManager();
        // Only itemId, flag, category, tripId and name come from the caller; every other argument
        // is fixed.
        var args = PoiDialogFragment.createArguments(1000, itemId, -1, -1, -1, -1,
                flag, category, -500.0, -500.0, tripId, name, null, null, -1,
                -1, -1, -1, true, false, false);
        PoiDialogFragment.showDialog(args, manager);
    }
}
