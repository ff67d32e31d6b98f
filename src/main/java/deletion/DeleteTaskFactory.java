/*
 * Carries out the delete of a transport through the ItemCallbacks steps. isEnabled checks
 * connectivity, refresh disables the delete button, and getValue sends the delete request built
 * from the transport's JSON. matches, when the fragment is still usable, queues a trip sync, keeps
 * the button disabled and opens screen 821.
 */
package deletion;

import android.content.Context;

import com.globus.cosmos.guides.R;

import org.json.JSONObject;

import app.callback3.ItemCallbacks;
import app.guide.utils.GuideUtilsKt;
import app.helpers2.TravelUtils;
import app.navigation.Navigator;
import app.network.ConnectivityChecker;
import app.playback.metrics.TravelRequests;
import app.transport.TransportInfoFragment;

/**
 * The delete button's task of a transport screen: deletes the transport on the server, then syncs
 * the trip and goes back to the itinerary.
 */
public class DeleteTaskFactory implements ItemCallbacks {
    public final int kind;
    /**
     * callback holds the Context, owner the fragment and target the transport JSON, each kept as
     * Object and cast back by the methods.
     */
    public Object callback;
    public Object owner;
    public Object target;

    public DeleteTaskFactory(TransportInfoFragment fragment, JSONObject transport, Context context, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.target = transport;
        this.callback = context;
    }

    @Override
    public boolean isEnabled() {
        // Returns ConnectivityChecker's answer, passing it the not-connected message and the
        // fragment.
        return ConnectivityChecker.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, (TransportInfoFragment) owner);
    }

    @Override
    public void refresh() {
        ((TransportInfoFragment) owner).deleteBtn.setEnabled(false);
    }

    @Override
    public Object getValue() {
        JSONObject transport = (JSONObject) target;
        // optInt gives 0 for a missing voyage_id or id, so the request is then sent with 0 in its
        // place.
        return TravelRequests.deleteTransport(transport.optInt("voyage_id"), (Context) callback, transport.optInt("id"));
    }

    @Override
    public boolean matches(Object result) {
        TransportInfoFragment fragment = (TransportInfoFragment) owner;
        // When the fragment is unavailable nothing is synced, changed or opened.
        if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
            return false;
        }
        TravelUtils.enqueueTravelSync(fragment.getContext(), false);
        fragment.deleteBtn.setEnabled(false);
        Navigator.openScreen(821, fragment.getActivity());
        // Both paths return false, whatever the result was.
        return false;
    }
}
