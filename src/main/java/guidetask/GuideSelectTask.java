package guidetask;

import android.content.Context;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.ui.BaseTask;
import com.velbevik.view.itinerary.ItineraryFragment;

/**
 * After a guide was picked for the itinerary: marks it as the selected guide, then replays the
 * action that asked for a guide (as a choice of that action in the request's dialog).
 */
public final class GuideSelectTask extends BaseTask {
    public final ItineraryFragment fragment;
    public final String guideName;
    public final Context context;
    public final int actionId;
    public final int guideId;
    public final int requestCode;

    public GuideSelectTask(ItineraryFragment fragment, String guideName, Context context, int actionId, int guideId, int requestCode) {
        this.fragment = fragment;
        this.guideName = guideName;
        this.context = context;
        this.actionId = actionId;
        this.guideId = guideId;
        this.requestCode = requestCode;
    }

    @Override
    public Object doInBackground() {
        TripDatabase.getInstance(context).execSQL(" UPDATE ZGUIDE SET ZISSELECTED = CASE WHEN ZIDMTRIP = ? THEN 1 ELSE 0 END",
                new String[]{String.valueOf(guideId)});
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            fragment.onItemSelected(requestCode, actionId);
        }
    }
}
