/*
 * Handles clicks for three TripOrderDialog controls and picks the behavior from the action code
 * fixed at construction. Code 0 is the back button and dismisses the dialog. Code 1 is the map
 * icon and opens BrideNixSwitchActivity. Any other value is the switch-day button and opens an
 * ItineraryDaySwitchDialog.
 */
package app.itinerary5;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.map.BrideNixSwitchActivity;

import app.guides.NavigationHelper;

import app.dialogs3.ActionDialogFragment;

import app.guide.utils.GuideUtilsKt;

import itinerary.dialogs.ItineraryDaySwitchDialog;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Read on every click; only 0 and 1 are matched, and every other value takes the switch-day
     * branch.
     */
    public final int action;
    public final TripOrderDialog owner;

    public SwitchClickListener(TripOrderDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        TripOrderDialog self = owner;
        int idx = action;
        if (idx == 0) {
            // The task is posted only when hosted by BrideNixSwitchActivity. The dialog is
            // dismissed either way.
            if (self.getActivity() instanceof BrideNixSwitchActivity) {
                NavigationHelper.postTask((FragmentActivity) self.getActivity());
            }
            self.dismiss();
        } else if (idx == 1) {
            FragmentActivity activity = self.getActivity();
            int flag = BrideNixSwitchActivity.MAP_SWITCH_FLAG;
            // Nothing is launched when the host activity is unavailable, and the dialog stays
            // open.
            if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                NavigationHelper.launchActivity(activity, BrideNixSwitchActivity.class, true);
            }
        } else {
            FragmentManager fm = self.getFragmentManagerSafe();
            // Any fragment tagged "loading" is removed from the manager before the new dialog is
            // shown.
            ActionDialogFragment.removeFragmentByTag(fm, "loading");
            ItineraryDaySwitchDialog dialog = new ItineraryDaySwitchDialog();
            // Style 1 is DialogFragment.STYLE_NO_TITLE.
            dialog.setStyle(1, R.style.DialogStyle);
            Bundle args = new Bundle();
            args.putInt("facebook-session", 56000);
            args.putBoolean("KEY_BTN_AUTO_DISMISS", true);
            dialog.setArguments(args);
            dialog.show(fm, ItineraryDaySwitchDialog.class.toString());
        }
    }
}
