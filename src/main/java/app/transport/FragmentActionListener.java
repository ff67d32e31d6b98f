/*
 * Click handler for a FlightInfoFragment2. Action 0 opens a fixed web page in a WebDialogFragment
 * with id -1 through the child fragment manager. Any other action passes the fragment's
 * locationHelper and the fragment itself to ActivityNavigator.navigate.
 */
package app.transport;

import android.view.View;

import navigation.ActivityNavigator;
import app.webdialog.WebDialogFragment;

public final class FragmentActionListener implements View.OnClickListener {
    public final int action;
    public final FlightInfoFragment2 fragment;

    public FragmentActionListener(FlightInfoFragment2 f, int action) {
        this.action = action;
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                WebDialogFragment.showWithId(-1, "https://thinklumo.com", true, fragment.getChildFragmentManager());
                return;
            default:
                ActivityNavigator.navigate(fragment.locationHelper, fragment);
        }
    }

}
