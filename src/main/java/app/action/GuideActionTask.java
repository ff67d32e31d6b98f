/*
 * Runs one of several guide actions on a background thread and then applies its result, with the
 * action chosen by the integer kind fixed at construction. Kinds 0, 1, 2 and 5 compute a day
 * status for a place shown in one of four map browser activities and update an add/remove toggle
 * from it. Kind 3 records a correction, and kind 4 sets a guide as the main trip and then either
 * queues a download or opens the safety map. Any other kind, such as the 6 set by the Uri
 * constructor, imports a picture and reports an Integer code to a DataCallback. For each kind,
 * onResult casts the value that runInBackground returned for that same kind, so the two switches
 * must stay in step.
 */
package app.action;

import app.ui.BaseTask;

import app.poi.PoiFilter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import task.ScheduleSyncTask;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.browse.map.fav.GuideBrowserMapFavActivity;
import com.velbevik.view.browse.map.guide.GuideBrowserMapActivity;
import com.velbevik.view.browse.map.nearaccommodation.GuideBrowserMapNearMyAccommodationActivity;
import com.velbevik.view.browse.map.onmyway.GuideBrowserMapOnMyWayActivity;
import com.velbevik.view.component.AddRemoveButtonTextView;
import com.velbevik.view.itinerary.ItineraryActivity;
import com.velbevik.view.safety.SafetyMapActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.util2.AppUtils;
import app.util2.AppSettings;

import app.browse.list.PoiLoadResult;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.util.GuideHelpers;
import travel.TravelUtils;
import toast.ToastHelper;
import app.map.ui.MapViewUtils;
import app.guides.NavigationHelper;
import app.locale.UserPrefs;
import app.config.defaults.AppConfig;
import app.guide.store.BaseDao;
import app.guide.store.DataCallback;
import app.guide.store.TripDatabase;
import app.poi3.GuideQueries;
import app.poi3.PictureRecord;
import app.trip4.TripEntryInsetsListener;
import app.trip4.TripEntryViewModelObserver;
import add.poi.AddPoiDialog;
import time.TimeUtils;

/**
 * Background task whose work and result handling depend on {@link #kind}.
 */
public final class GuideActionTask extends BaseTask {
    /**
     * Selects the branch in all three switches; the first constructor takes it from the caller,
     * the others fix it at 3, 4 or 6.
     */
    public final int kind;
    /**
     * For kind 4 this must be a TripEntryActivity, since both runInBackground and onResult cast it
     * to one.
     */
    public final Context context;
    /**
     * Meaning depends on kind: a day-status argument and dialog tag for kinds 0 to 2 and 5, a
     * resource id that picks the correction field for kind 3, and a value compared with 83 in the
     * default branch.
     */
    public final int id;
    /**
     * For kind 3 it is the first argument of the correction insert, and in the default branch it
     * becomes the picture's poiPk.
     */
    public final int position;
    /**
     * Holds the toggle view for kinds 0 to 2 and 5, a String for kinds 3 and 4, and the
     * DataCallback for kind 6.
     */
    public final Object payload;
    /**
     * Holds the map activity, a LifecycleOwner, a TripEntryViewModelObserver or a Uri, depending
     * on which constructor ran.
     */
    public final Object target;

    /**
     * Used for the day-status kinds; kind must be 0, 1, 2 or 5, and activity must be the matching
     * subclass, or the casts in both switches fail.
     */
    public GuideActionTask(BaseGuideBrowserMapActivity activity, int id, int position, Context context,
            AddRemoveButtonTextView view, int kind) {
        this.kind = kind;
        this.target = activity;
        this.id = id;
        this.position = position;
        this.context = context;
        this.payload = view;
    }

    /**
     * Builds a kind 3 task whose String payload is the text handed to the correction insert.
     */
    public GuideActionTask(Context context, int id, int position, String payload, LifecycleOwner target) {
        this.kind = 3;
        this.context = context;
        this.id = id;
        this.position = position;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Builds a kind 4 task; the activity doubles as context and is cast back to TripEntryActivity
     * later.
     */
    public GuideActionTask(TripEntryActivity context, String payload, int id, int position,
            TripEntryViewModelObserver target) {
        this.kind = 4;
        this.context = context;
        this.payload = payload;
        this.id = id;
        this.position = position;
        this.target = target;
    }

    /**
     * Builds a kind 6 task that imports the picture at target and reports to payload.
     */
    public GuideActionTask(DataCallback payload, Context context, Uri target, int id, int position) {
        this.kind = 6;
        this.payload = payload;
        this.context = context;
        this.target = target;
        this.id = id;
        this.position = position;
    }

    /**
     * Returns a PoiLoadResult for kinds 0 to 2 and 5, a Boolean for kind 3, a PoiFilter or null
     * for kind 4, and an Integer for all other kinds.
     */
    @Override
    public final Object runInBackground() {
        switch (kind) {
            case 0:
                // The activity's pageState is passed with false; the three other day-status
                // branches differ only in the activity class they cast to.
                return GuideHelpers.computeDayStatus(id, position, ((GuideBrowserMapActivity) target).pageState, false, context);

            case 1:
                return GuideHelpers.computeDayStatus(id, position, ((GuideBrowserMapNearMyAccommodationActivity) target).pageState, false, context);

            case 2:
                return GuideHelpers.computeDayStatus(id,position,((GuideBrowserMapOnMyWayActivity) target).pageState,false,context);

            case 3: {
                TripDatabase dbInstance = TripDatabase.getInstance(context);
                // Four resource ids map to a named field with the payload as its value; for
                // example id R.string.Closed calls insertSuggestionCorrection(position, null, -1,
                // "closed", payload). Any other id instead passes the payload as the second
                // argument, id as the third, and null for the field and value.
                return id == R.string.Description
                    ? TravelUtils.insertSuggestionCorrection(position, null, -1, "description", (String) this.payload, dbInstance)
                    : id == R.string.Closed
                    ? TravelUtils.insertSuggestionCorrection(position, null, -1, "closed", (String) this.payload, dbInstance)
                    : id == R.string.Location_on_Map
                    ? TravelUtils.insertSuggestionCorrection(position, null, -1, "location", (String) this.payload, dbInstance)
                    : id == R.string.Others
                    ? TravelUtils.insertSuggestionCorrection(position, null, -1, "other", (String) this.payload, dbInstance)
                    : TravelUtils.insertSuggestionCorrection(position, (String) this.payload, id, null, null, dbInstance);
            }

            case 4: {
                String otherAssetsZipFileName = (String) this.payload;
                TripEntryActivity activity = (TripEntryActivity) this.context;
                // When the activity is no longer usable, this block is skipped and control falls
                // through to return null.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                    // The application context is used for all further work, so the background work
                    // does not depend on the activity's own context.
                    Context liveContext = activity.getApplicationContext();
                    // The guide is applied and the main trip set before settings are reloaded, so
                    // the reload sees the new values.
                    AppConfig.applyGuide(liveContext, otherAssetsZipFileName);
                    BaseDao dao = TripDatabase.getInstance(liveContext);
                    GuideQueries.setMainTripInTransaction((String) this.payload, id, position, -1, false, dao);
                    AppSettings.getInstance(liveContext).reload(liveContext);

                    // The -1 is the same value passed as the fourth argument of
                    // setMainTripInTransaction just before.
                    boolean hasTrips = TimeUtils.hasTrips(-1, TripDatabase.getInstance(liveContext));
                    PoiFilter downloadState = GuideUtilsKt.buildDownloadState(
                        (String) this.payload,
                        false,
                        position,
                        id,
                        false,
                        false,
                        false,
                        true,
                        false,
                        false,
                        new TripEntryInsetsListener(activity),
                        liveContext
                    );
                    // Either condition enables the setting; for example, with no trips and no
                    // extra text it is left unchanged.
                    if (hasTrips || downloadState.hasExtraText) {
                        AppSettings.setEnabled(true);
                    }

                    // Runs for the same two conditions plus a filter without room pricing, so
                    // hasTrips false, hasExtraText false and hasRoomPricing true skips both
                    // blocks.
                    if (hasTrips || downloadState.hasExtraText || !downloadState.hasRoomPricing()) {
                        UserPrefs.setMapModeFor(dao.appContext, -1, otherAssetsZipFileName);
                    }

                    // onResult uses this filter to decide between queuing a download and opening
                    // the safety map.
                    return downloadState;
                }
            }
                return null;

            case 5:
                return GuideHelpers.computeDayStatus(id, position, ((GuideBrowserMapFavActivity) target).pageState, false, context);

            default: {
                // Stays -110 if buildPhotoEntry returns null or any step throws; it only changes
                // after a successful insert.
                Integer result = -110;
                try {
                    TripDatabase dbInstance = TripDatabase.getInstance(context);
                    // The third argument comes from PictureRecord.nextPosition only when id is 83;
                    // for any other id it is 0.
                    PictureRecord pictureRecord = AddPoiDialog.buildPhotoEntry(
                        (Uri) target,
                        null,
                        (id == 83 ? PictureRecord.nextPosition(position, -1, -1, null, dbInstance) : 0),
                        context
                    );
                    if (pictureRecord != null) {
                        // The record belongs to the place whose key the task was given (its
                        // position), and is marked as suggested before insertion.
                        pictureRecord.poiPk = position;
                        pictureRecord.isSuggested = true;
                        PictureRecord.insertPicture(pictureRecord, false, dbInstance);
                        // Set after insertPicture returns without throwing, so the callback
                        // receives -1 only for a stored picture.
                        result = -1;
                    }
                } catch (Exception e) {
                }

                return result;
            }
        }
    }

    /**
     * Dispatches on kind just as runInBackground does and casts result to the type that branch
     * returned.
     */
    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0: {
                // The same handling is repeated in cases 1, 2 and 5 for their own activity
                // classes.
                PoiLoadResult ob = (PoiLoadResult) result;
                AddRemoveButtonTextView tv = (AddRemoveButtonTextView) this.payload;
                GuideBrowserMapActivity act = (GuideBrowserMapActivity) target;
                // Nothing happens if the activity is finishing or the background step returned
                // null.
                if (!act.isFinishing() && ob != null) {
                    // A closed result shows the dialog instead of changing the toggle.
                    if (!ob.closed) {
                        // When login is needed, ItineraryActivity is started in place of updating
                        // the toggle.
                        if (!ob.needsLogin) {
                            tv.setChecked(ob.checked);
                            // Forces a redraw after the checked state changes.
                            tv.invalidate();
                            if (ob.saveSelection) {
                                act.unregisterListener();
                            }

                            if (ob.hasWarning) {
                                act.refreshCurrentPage();
                            }
                        } else {
                            ItineraryActivity.start(act, true);
                        }
                    } else {
                        // The id is passed as a String so the dialog can be told apart from others
                        // shown by the same activity.
                        MapViewUtils.showLoadingDialog(
                            R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__,
                            act.getString(R.string.Cancel),
                            act.getString(R.string.Add_to_the_trip),
                            act.getString(R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__),
                            String.valueOf(id),
                            act
                        );
                    }
                }
            }
                return;

            // Identical to case 0 except for the activity class.
            case 1: {
                PoiLoadResult ob = (PoiLoadResult) result;
                AddRemoveButtonTextView tv = (AddRemoveButtonTextView) this.payload;
                GuideBrowserMapNearMyAccommodationActivity act = (GuideBrowserMapNearMyAccommodationActivity) target;
                if (!act.isFinishing() && ob != null) {
                    if (!ob.closed) {
                        if (!ob.needsLogin) {
                            tv.setChecked(ob.checked);
                            tv.invalidate();
                            if (ob.saveSelection) {
                                act.unregisterListener();
                            }

                            if (ob.hasWarning) {
                                act.refreshCurrentPage();
                            }
                        } else {
                            ItineraryActivity.start(act, true);
                        }
                    } else {
                        MapViewUtils.showLoadingDialog(
                            R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__,
                            act.getString(R.string.Cancel),
                            act.getString(R.string.Add_to_the_trip),
                            act.getString(R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__),
                            String.valueOf(id),
                            act
                        );
                    }
                }
            }
                return;

            // Identical to case 0 except for the activity class.
            case 2: {
                PoiLoadResult ob = (PoiLoadResult) result;
                AddRemoveButtonTextView tv = (AddRemoveButtonTextView) this.payload;
                GuideBrowserMapOnMyWayActivity act = (GuideBrowserMapOnMyWayActivity) target;
                if (!act.isFinishing() && ob != null) {
                    if (!ob.closed) {
                        if (!ob.needsLogin) {
                            tv.setChecked(ob.checked);
                            tv.invalidate();
                            if (ob.saveSelection) {
                                act.unregisterListener();
                            }

                            if (ob.hasWarning) {
                                act.refreshCurrentPage();
                            }
                        } else {
                            ItineraryActivity.start(act, true);
                        }
                    } else {
                        MapViewUtils.showLoadingDialog(
                            R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__,
                            act.getString(R.string.Cancel),
                            act.getString(R.string.Add_to_the_trip),
                            act.getString(R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__),
                            String.valueOf(id),
                            act
                        );
                    }
                }
            }
                return;

            case 3: {
                Boolean res = (Boolean) result;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.target;
                // The follow-up runs only when the host is still alive and the insert returned
                // exactly true; null or false does nothing.
                if (!GuideUtilsKt.isHostFinishing(lifecycleOwner) && res != null && res) {
                    // The sync task is given the context and the value 4, then run through the
                    // shared executors: background work first, main-thread handling after.
                    ScheduleSyncTask syncTask = new ScheduleSyncTask(this.context, 4);
                    AppExecutors executors = AppExecutors.getInstance();
                    AppExecutors.runInBackgroundAndRunOnMainThread(false, false, executors.backgroundExecutor,
                            executors.mainThreadExecutor, syncTask);
                    // The toast uses the host's context, so it is shown only while the lifecycle
                    // owner is still usable.
                    ToastHelper.showToastResource(R.string.Thank_You, GuideUtilsKt.getHostContext(lifecycleOwner), 0);
                }
            }
                return;

            case 4: {
                PoiFilter downloadState = (PoiFilter) result;
                TripEntryActivity activity = (TripEntryActivity) this.context;
                // The activity may have closed while the background work ran, so it is checked
                // again before it is used.
                if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                    return;
                }
                // A null filter means the background step skipped its work, so no action is taken.
                if (downloadState != null) {
                    // An incomplete filter queues a download for its cityName, with the activity
                    // passed twice, in two of the call's parameters.
                    if (downloadState.isIncomplete()) {
                        GuideUtilsKt.enqueueGuideDownload(
                                downloadState.cityName,
                                this.position,
                                false,
                                (TripEntryViewModelObserver) this.target,
                                activity,
                                activity
                        );
                    } else {
                        // A second availability check, through a different helper, comes before an
                        // Activity is launched.
                        if (GuideUtilsKt.isActivityUnavailable(activity)) {
                            return;
                        }
                        // The extra IS_RETURN_TO_GUIDE is set to false for the safety map.
                        Intent intent = new Intent(activity.getApplicationContext(), SafetyMapActivity.class);
                        intent.putExtra("IS_RETURN_TO_GUIDE", false);
                        NavigationHelper.launchIntent(activity, intent, true);
                    }
                }
            }
                return;

            // Identical to case 0 except for the activity class.
            case 5: {
                PoiLoadResult ob = (PoiLoadResult) result;
                AddRemoveButtonTextView tv = (AddRemoveButtonTextView) this.payload;
                GuideBrowserMapFavActivity act = (GuideBrowserMapFavActivity) target;
                if (!act.isFinishing() && ob != null) {
                    if (!ob.closed) {
                        if (!ob.needsLogin) {
                            tv.setChecked(ob.checked);
                            tv.invalidate();
                            if (ob.saveSelection) {
                                act.unregisterListener();
                            }

                            if (ob.hasWarning) {
                                act.refreshCurrentPage();
                            }
                        } else {
                            ItineraryActivity.start(act, true);
                        }
                    } else {
                        MapViewUtils.showLoadingDialog(
                            R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__,
                            act.getString(R.string.Cancel),
                            act.getString(R.string.Add_to_the_trip),
                            act.getString(R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__),
                            String.valueOf(id),
                            act
                        );
                    }
                }
            }
                return;

            // Reached for kind 6 and any other kind without a case; the Integer is -1 after a
            // stored picture and -110 otherwise.
            default: {
                Integer result1 = (Integer) result;
                final DataCallback callback = (DataCallback) this.payload;
                AppUtils.newLocalPngName();
                // The callback receives the code on the main thread, and later gets onComplete
                // through onComplete below.
                callback.onResult(result1);
            }
        }
    }

    /**
     * Only kind 6 has completion work; every other kind does nothing here.
     */
    @Override
    public void onComplete() {
        switch (kind) {
            // The payload is the DataCallback given to the Uri constructor, so it is told once the
            // task completes.
            case 6:
                ((DataCallback) payload).onComplete();
        }
    }
}
