package app.transport;

import org.json.JSONObject;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.ui.BaseTask;

import com.velbevik.dao.model.container.travel.TripRole;

import travel.TimeUtils;

/**
 * The travellers part of a transport's details (kind 0): whether the current trip is locked is
 * read in the background, then the traveller rows are bound on the main thread, as the flight
 * screen's CheckInDetailsTask does. creator is whether the user made the booking.
 */
public final class PartialDetailsTask extends BaseTask {
    public final TransportDetailFragment fragment;
    public final JSONObject transport;
    public final boolean creator;
    public final int kind;

    public PartialDetailsTask(TransportDetailFragment fragment, JSONObject transport, boolean creator, int kind) {
        this.fragment = fragment;
        this.transport = transport;
        this.creator = creator;
        this.kind = kind;
    }

    @Override
    public Object doInBackground() {
        TripDatabase db = TripDatabase.getInstance(fragment.getContext());
        return TripRole.isLocked(TimeUtils.getCurrentTrip(db).getName());
    }

    @Override
    public void onPostExecute(Object result) {
        if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
            return;
        }
        fragment.bindTravellers(transport, (Boolean) result);
    }
}
