/*
 * Click handler that passes a stored JSON object along as text. Action 0 shows it in a
 * SearchFlightResultDialog through the host's child fragment manager; any other action opens a
 * FlightShareDialog.
 */
package app.transport;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.BaseDialogFragment;
import app.dialogs3.FlightShareDialog;
import app.flight.search.SearchFlightResultDialog;

import org.json.JSONObject;

public final class ItineraryClickListener implements View.OnClickListener {
    public final int action;
    public final FlightInfoFragment host;
    public final JSONObject json;

    public ItineraryClickListener(FlightInfoFragment host, JSONObject json, int action) {
        this.action = action;
        this.host = host;
        this.json = json;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                SearchFlightResultDialog.showMessageDialog(json.toString(), true, host.getChildFragmentManager());
                return;
            default:
                String mess;
                BaseDialogFragment dialog = host;
                // Any exception while building or showing the share dialog is swallowed, so the
                // tap then does nothing visible.
                try {
                    mess = json.toString();
                    FragmentManager fm = dialog.getFragmentManagerSafe();
                    // The dialog's class toString() is used as the tag both to remove any earlier
                    // instance and to show the new one, so at most one share dialog sits under
                    // that tag.
                    ActionDialogFragment.removeFragmentByTag(fm, FlightShareDialog.class.toString());
                    FlightShareDialog facebookDialog = new FlightShareDialog();
                    Bundle args = new Bundle();
                    // The dialog gets the JSON text under "mess" and a fixed -111 under
                    // "facebook-session".
                    args.putInt("facebook-session", -111);
                    args.putString("mess", mess);
                    facebookDialog.setArguments(args);
                    facebookDialog.show(fm, FlightShareDialog.class.toString());
                } catch (Exception e) {
                }
        }
    }
}
