package app.task;

import android.view.View;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.time.TimeUtils;
import app.transport.TransportDetailFragment;
import app.ui.BaseTask;

/**
 * Kind 2: the arrival ride button of the transport details, already wired to its click handler,
 * is shown once the trip's database says the ride may begin (as BackgroundTask type 1 does for
 * the departure side).
 */
public class RequestPing extends BaseTask {

    public final TransportDetailFragment fragment;
    public final View button;
    public final int kind;

    public RequestPing(TransportDetailFragment a0, View a1, int a2) {
        this.fragment = a0;
        this.button = a1;
        this.kind = a2;
    }

    @Override
    public Object doInBackground() {
        return TimeUtils.canBegin(TripDatabase.getInstance(fragment.getContext()));
    }

    @Override
    public void onPostExecute(Object result) {
        Boolean canBegin = (Boolean) result;
        if (canBegin != null && canBegin && !GuideUtilsKt.isFragmentUnavailable(fragment)) {
            button.setVisibility(View.VISIBLE);
        }
    }
}
