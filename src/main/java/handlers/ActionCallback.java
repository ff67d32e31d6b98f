/*
 * Holds the kind number given with an activity at construction; the activity reference is not
 * kept.
 */
package handlers;

import com.velbevik.view.itinerary.suggested.FenvoLioActivity;

public class ActionCallback {
    public final int kind;

    public ActionCallback(FenvoLioActivity arg0, int kind) {
        this.kind = kind;
    }
}
