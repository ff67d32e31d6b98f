package app.deletion;

import android.content.Context;
import android.view.View;

import com.globus.cosmos.guides.R;

import org.json.JSONObject;

import app.api.ApiResponse;
import app.callback3.ItemCallbacks;
import app.flight.search.SearchFlightResultDialog;
import app.guide.utils.GuideUtilsKt;
import app.helpers2.TravelUtils;
import app.network.ConnectivityChecker;
import app.playback.metrics.TravelRequests;

/**
 * The delete button's task of a flight found by the search (ScreenTask kind 8, kind 15 here):
 * owner is the result dialog, target the delete button, transport the flight record. The flight is
 * a transport of the trip: it is deleted on the server, the trip is synced and the dialog closes.
 * listener is the sort-key listener that ChangeObserver kind 6 hands the chosen key to.
 */
public class DeleteTaskFactory implements ItemCallbacks {
    public Object listener;
    public Object owner;
    public Object target;
    public Object transport;
    public int kind;

    public DeleteTaskFactory() {
    }

    public DeleteTaskFactory(Object owner, Object target, Object transport, int kind) {
        this.owner = owner;
        this.target = target;
        this.transport = transport;
        this.kind = kind;
    }

    @Override
    public boolean isEnabled() {
        return ConnectivityChecker.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, (SearchFlightResultDialog) owner);
    }

    @Override
    public void refresh() {
        ((View) target).setEnabled(false);
    }

    @Override
    public Object getValue() {
        JSONObject flight = (JSONObject) transport;
        Context context = ((SearchFlightResultDialog) owner).getContext();
        return context == null ? null : TravelRequests.deleteTransport(flight.optInt("voyage_id"), context, flight.optInt("id"));
    }

    @Override
    public boolean matches(Object result) {
        SearchFlightResultDialog dialog = (SearchFlightResultDialog) owner;
        if (GuideUtilsKt.isFragmentUnavailable(dialog)) {
            return false;
        }
        ((View) target).setEnabled(true);
        if (result instanceof ApiResponse && ApiResponse.isSuccess((ApiResponse) result)) {
            TravelUtils.scheduleAllWorkers(false, null, null, dialog.getContext());
            dialog.dismiss();
        }
        return false;
    }
}
