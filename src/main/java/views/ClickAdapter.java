/*
 * Sends each click to one method of the target, cast to the class its kind expects.
 */
package views;

import android.view.View;

import com.velbevik.view.itinerary.suggested.FenvoLioActivity;
import login.RegisterDialog;

/** Clicks of the suggested itineraries screen (kind 3, reload) and the sign-up dialog (kind 15, back). */
public final class ClickAdapter implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any other kind ignores the click; a target of the wrong class for its kind throws
        // ClassCastException.
        switch (kind) {
            case 3:
                ((FenvoLioActivity) target).loadItineraries();
                return;
            case 15:
                ((RegisterDialog) target).dismiss();
                return;
            default:
                return;
        }
    }
}
