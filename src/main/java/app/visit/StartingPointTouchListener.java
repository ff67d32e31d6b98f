/*
 * Touch handler for the two starting-point toggles of VisitReorderDialog. Kind 0 stores 0 under
 * U_ORDER_STARTING_POINT. Any other kind starts the request built in initLocationHelper, whose fix
 * the dialog handles as id 735 by storing 1 and switching the toggles. It returns true for every
 * event.
 */
package app.visit;

import android.view.MotionEvent;
import android.view.View;

import app.locale.UserPrefs;
import app.location.ActivityNavigator;

public final class StartingPointTouchListener implements View.OnTouchListener {

    public final int kind;
    public final VisitReorderDialog owner;

    public StartingPointTouchListener(VisitReorderDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0: {
                UserPrefs.getInstance(owner.getContext()).putInt(0, "U_ORDER_STARTING_POINT");
                break;
            }
            default: {
                VisitReorderDialog dialog = owner;
                // On a fix the dialog stores 1 and unchecks the first toggle; if the location is
                // out of bound it stores 0 and checks the first toggle again.
                ActivityNavigator.request(dialog.locationRequest, dialog);
                break;
            }
        }
        return true;
    }
}
