/*
 * Decides where to navigate from an activity: the kind field picks the branch in both compute and
 * onResult, and onResult casts its argument to the type compute returns for that kind. For kind 0,
 * compute loads the current trip and returns 0, and onResult maps 0, 1 or 2 to the itinerary,
 * MyItineraryActivity or the suggested screen. For any other kind, compute checks the database for
 * a live main journal and returns a Boolean, and onResult opens that journal or
 * GuideRalmeNiaMainActivity.
 */
package app.guides;

import app.ui.BaseTask;

import android.app.Activity;
import android.database.Cursor;

import com.velbevik.view.itinerary.MyItineraryActivity;
import com.velbevik.view.itinerary.suggested.FenvoLioActivity;
import com.velbevik.view.journal.GuideRalmeNiaActivity;
import com.velbevik.view.journal.GuideRalmeNiaMainActivity;

import app.guide.store.TripDatabase;
import app.support.SupportUtils;

import app.poi3.JournalStore;
import app.poi3.Trip;

public final class JournalCheckTask extends BaseTask {

    /**
     * 0 runs the trip-loading path; every other value runs the main-journal check.
     */
    public final int kind;

    public final Activity activity;

    public JournalCheckTask(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object compute() {
        switch (kind) {
            case 0: {
                Trip.getCurrentOrLoad(true,
                        TripDatabase.getInstance(activity.getApplicationContext()));
                // The loaded trip is not kept; returning 0 sends onResult into its openItinerary
                // branch.
                return 0;
            }
            default: {
                TripDatabase db = TripDatabase.getInstance(activity.getApplicationContext());
                boolean hasMainJournal = false;
                // Any exception during the query leaves hasMainJournal false, which sends the user
                // to GuideRalmeNiaMainActivity.
                try {
                    boolean found;
                    // Matches journals flagged as main and not removed, narrowed by the user scope
                    // clause; found is true only when the cursor exists and has a row.
                    try (Cursor cursor = db.buildSelect("zjournal", "", new String[]{"zjournal.zidlocal"},
                            "zjournal.zismain=1  and  zjournal.ZREMOVED =0 "
                                    + JournalStore.userScopeClause(db.context), null, null)) {
                        found = cursor != null && cursor.moveToFirst();
                    }
                    hasMainJournal = found;
                } catch (Throwable ignored) {
                }
                return hasMainJournal;
            }
        }
    }

    @Override
    public final void onResult(Object result) {
        int kind = this.kind;
        Activity activity = this.activity;
        switch (kind) {
            case 0: {
                Integer choice = (Integer) result;
                if (!SupportUtils.isActivityGone(activity) && choice != null) {
                    if (choice.intValue() == 0) {
                        NavigationHelper.openItinerary(activity, true);
                    } else if (choice.intValue() == 1) {
                        if (!SupportUtils.isActivityGone(activity)) {
                            NavigationHelper.launchActivity(activity, MyItineraryActivity.class, true);
                        }
                    } else if (choice.intValue() == 2) {
                        FenvoLioActivity.openSuggested(activity);
                    }
                }
                return;
            }
            default: {
                Boolean hasMainJournal = (Boolean) result;
                if (!SupportUtils.isActivityGone(activity)) {
                    if (hasMainJournal) {
                        // A main journal exists -> open it.
                        GuideRalmeNiaActivity.launch(activity);
                    } else {
                        NavigationHelper.launchActivity(activity,
                                GuideRalmeNiaMainActivity.class, true);
                    }
                }
                return;
            }
        }
    }
}
