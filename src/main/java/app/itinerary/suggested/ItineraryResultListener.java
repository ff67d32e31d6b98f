/*
 * Answers three kinds of event for the suggested-itinerary activity through one object. An
 * activity result with the OK code opens the itinerary and closes this activity. Both a swipe on
 * the list and the end of a refresh call the activity's checkRefreshState.
 */
package app.itinerary.suggested;

import androidx.activity.result.ActivityResultCallback;

import com.velbevik.view.BaseInAppActivity;
import com.velbevik.view.itinerary.suggested.FenvoLioActivity;

import app.guides.NavigationHelper;

import app.refresh2.RefreshCallback;

public final class ItineraryResultListener implements ActivityResultCallback<Object>, RefreshCallback,
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    public final FenvoLioActivity activity;

    public ItineraryResultListener(FenvoLioActivity fenvoLioActivity) {
        this.activity = fenvoLioActivity;
    }

    public final void onActivityResult(Object obj) {
        app.pending.ActivityResult activityResult = (app.pending.ActivityResult) obj;
        int i = FenvoLioActivity.REQUEST_FLAG;
        BaseInAppActivity baseInAppActivity = this.activity;
        baseInAppActivity.getClass();
        // -1 is the "OK" result code
        if (activityResult.resultCode == -1) {
            // The itinerary is opened before finish so that the navigation starts from a live
            // activity.
            NavigationHelper.openItinerary(baseInAppActivity, true);
            baseInAppActivity.finish();
        }
    }

    /** A pull on the list refreshes as the end of a refresh animation does. */
    @Override
    public final void onRefresh() {
        onRefreshComplete();
    }

    /**
     * Shared refresh path, and onRefresh also routes through here.
     */
    public final void onRefreshComplete() {
        int i = FenvoLioActivity.REQUEST_FLAG;
        this.activity.checkRefreshState();
    }
}
