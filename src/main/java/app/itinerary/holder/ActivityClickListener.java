/*
 * Handles taps on an activity row, with the action type fixed at construction. Type 0 opens a POI
 * dialog for the visit's place when one exists, building the dialog arguments from the visit and
 * POI fields. Any other type reads the row's questionnaire id and the presenter's travel-lock
 * flag, then runs a VoyageTask for them on the disk executor. Both branches return early when the
 * helper reports the activity unusable for fragment work.
 */
package app.itinerary.holder;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.poi2.PoiDialogFragment;
import app.poi3.Poi;
import app.task.VoyageTask;
import app.transport2.VisitItem;
import app.trip.ui.TripEntryViews;
import app.trip4.TripEntryCallbacks;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;

import com.velbevik.view.travel.destination.TripEntryActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final TripEntryCallbacks callbacks;
    public final ActivityItemHolder holder;
    public final int actionType;

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                VisitItem visitItem = holder.itinerary;
                Poi poi = visitItem.place;
                // A visit with no place ignores the tap.
                if (poi != null) {
                    boolean z;
                    TripEntryCallbacks tripViewCallback = this.callbacks;
                    int visitType = visitItem.index;
                    int visitIndex = visitItem.dayNumber;
                    int dayType = visitItem.periodTypeId;

                    TripEntryActivity activity = tripViewCallback.activity;
                    // Checked before the fragment manager is read, so no dialog is shown on an
                    // activity the helper reports as unavailable.
                    if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                        return;
                    }

                    int poiId = poi.primaryKey;
                    int poiVersion = poi.shareId;
                    int poiType = poi.subjectId;
                    String videoUrl = poi.subjectType;
                    // Tells the dialog whether the POI has a picture.
                    z = !AppUtils.isBlank(poi.pictureName);
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    // The visit's index, day number and period type go into the argument bundle
                    // alongside the POI's primary key, share id, subject id and subject type.
                    PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(21002, poiId, -1, poiVersion, -1, -1, z, visitType, -500.0d, -500.0d, poiType, videoUrl, null, null, visitIndex, dayType, -1, -1, true, false, false), fragmentManager);
                    return;
                }
                return;
            }
            default: {
                int questionnaireId = holder.itinerary.questionnaireId;
                TripEntryActivity activity = callbacks.activity;

                TripEntryViews tripViewCallback = activity.presenter;
                // Without a presenter the lock state cannot be read, so the tap does nothing.
                if (tripViewCallback == null) {
                    return;
                }

                boolean locked = tripViewCallback.isTravelLocked();
                if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                    return;
                }

                // The task runs off the main thread, and the lock flag it gets is the one captured
                // at tap time.
                AppExecutors.runDisk(new VoyageTask(questionnaireId, activity, locked));
                return;
            }
        }
    }

    public ActivityClickListener(ActivityItemHolder activityItemHolder, TripEntryCallbacks callbacks, int actionType) {
        this.actionType = actionType;
        this.holder = activityItemHolder;
        this.callbacks = callbacks;
    }
}
