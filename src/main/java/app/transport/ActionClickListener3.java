/*
 * Routes a click on a transport info dialog to one of two outcomes, chosen by the action code
 * given at construction: code 0 closes the dialog, and every other code opens a screen through
 * ActivityNavigator.
 */
package app.transport;

import android.view.View;

import app.navigation.ActivityNavigator;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int action;
    public final TransportInfoFragment fragment;

    public ActionClickListener3(TransportInfoFragment dialog, int action) {
        this.action = action;
        this.fragment = dialog;
    }

    @Override
    public final void onClick(View view) {

        // Only 0 is tested, so any nonzero code, including negative ones, takes the navigation
        // branch, which passes the fragment's taskScheduler along with the fragment itself.
        switch (action){
            case 0: {
                fragment.dismiss();
                break;
            }
            default: {
                TransportInfoFragment dialog = fragment;

                ActivityNavigator.navigate(dialog.taskScheduler, dialog);
                break;
            }
        }
    }
}
