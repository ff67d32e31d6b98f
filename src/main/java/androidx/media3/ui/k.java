package androidx.media3.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.travel.helpers.TripHelpers;
import app.util.GuideHelpers;

/**
 * Click listener under a short name. Kind 1 (a flight dialog's "go to next flight"): opens the
 * dialog of the trip transport whose id it holds, read from the stored trip.
 */
public final class k implements View.OnClickListener {

    public final int id;
    public final int kind;
    public final Object owner;

    public k(int id, int kind, Object owner) {
        this.id = id;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = (Fragment) owner;
        if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
            return;
        }
        Context context = fragment.requireContext();
        JSONObject transport = TripHelpers.queryTripItemJson(id, "transport", TripDatabase.getInstance(context));
        if (transport != null) {
            GuideHelpers.showTransportDialog(transport.toString(), transport.optString("transport_type"), id, fragment.getParentFragmentManager(), context);
        }
    }
}
