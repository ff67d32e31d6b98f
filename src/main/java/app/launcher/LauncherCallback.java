package app.launcher;

import com.velbevik.view.itinerary.MyItineraryFragment;

public class LauncherCallback {
    public final int kind;

    public LauncherCallback(MyItineraryFragment arg0, int kind) {
        this.kind = kind;
    }
}
