/*
 * Handles a tap on one of the walk, subway or car buttons that TransportModeFragment creates. Each
 * instance is fixed to one button by its mode; a tap counts a manual change, checks that button
 * and unchecks the others, saves whether subway is checked and the new KEY_ROUTE_MODE, then tells
 * the nearest TransportModeListener.
 */
package app.transport3;

import android.content.Context;
import android.view.View;

import app.locale.UserPrefs;

import com.velbevik.view.component.AddRemoveButtonTextView;

public final class TransportModeClickListener implements View.OnClickListener {
    public final AddRemoveButtonTextView subwayButton, walkButton, carButton;
    public final TransportModeFragment fragment;
    public final UserPrefs prefs;
    /**
     * Button index, not the stored mode: 0 is walk (stores 1), 1 is subway (stores 2) and any
     * other value is car (stores 3).
     */
    public final int mode;

    public TransportModeClickListener(TransportModeFragment fragment, UserPrefs prefs,
                                      AddRemoveButtonTextView subwayButton,
                                      AddRemoveButtonTextView walkButton,
                                      AddRemoveButtonTextView carButton,
                                      int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.prefs = prefs;
        this.subwayButton = subwayButton;
        this.walkButton = walkButton;
        this.carButton = carButton;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                walk();
                break;
            case 1:
                subway();
                break;
            default:
                car();
                break;
        }
    }

    /**
     * Dereferences subwayButton without a check, which holds because TransportModeFragment only
     * registers mode 1 when that button exists; walkButton is required by every handler.
     */
    private void subway() {
        //User has done a manual selection
        prefs.increment("KEY_ROUTE_MODIFY_BY_USER");
        subwayButton.setChecked(true);
        walkButton.setChecked(false);
        if (carButton != null) {
            carButton.setChecked(false);
        }
        Context c = fragment.getContext();
        UserPrefs.setSecondButtonChecked(c, subwayButton.checked);

        prefs.putInt(2, "KEY_ROUTE_MODE");
        // A listening parent fragment is notified in preference to the activity; if neither
        // listens, the preference is still saved.
        if (fragment.getParentFragment() instanceof TransportModeListener) {
            ((TransportModeListener) fragment.getParentFragment()).onTransportModeSelected(2);
        } else if (fragment.getActivity() instanceof TransportModeListener) {
            ((TransportModeListener) fragment.getActivity()).onTransportModeSelected(2);
        }
    }

    private void walk() {
        //User has done a manual selection
        prefs.increment("KEY_ROUTE_MODIFY_BY_USER");
        if (subwayButton != null) {
            subwayButton.setChecked(false);
        }
        walkButton.setChecked(true);
        if (carButton != null) {
            carButton.setChecked(false);
        }
        Context c = fragment.getContext();
        // Saves false when there is no subway button, otherwise the button's checked field after
        // the uncheck above.
        UserPrefs.setSecondButtonChecked(c, subwayButton != null && subwayButton.checked);

        prefs.putInt(1, "KEY_ROUTE_MODE");
        if (fragment.getParentFragment() instanceof TransportModeListener) {
            ((TransportModeListener) fragment.getParentFragment()).onTransportModeSelected(1);
        } else if (fragment.getActivity() instanceof TransportModeListener) {
            ((TransportModeListener) fragment.getActivity()).onTransportModeSelected(1);
        }
    }

    /**
     * carButton is used without a check because the fragment only attaches mode 2 listeners when
     * the car button exists.
     */
    private void car() {
        //User has done a manual selection
        prefs.increment("KEY_ROUTE_MODIFY_BY_USER");
        if (subwayButton != null) {
            subwayButton.setChecked(false);
        }
        walkButton.setChecked(false);
        carButton.setChecked(true);
        Context c = fragment.getContext();
        UserPrefs.setSecondButtonChecked(c, subwayButton != null && subwayButton.checked);

        prefs.putInt(3, "KEY_ROUTE_MODE");
        if (fragment.getParentFragment() instanceof TransportModeListener) {
            ((TransportModeListener) fragment.getParentFragment()).onTransportModeSelected(3);
        } else if (fragment.getActivity() instanceof TransportModeListener) {
            ((TransportModeListener) fragment.getActivity()).onTransportModeSelected(3);
        }
    }
}
