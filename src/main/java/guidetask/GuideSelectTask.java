package guidetask;

import android.content.Context;
import itineraries.ItineraryFragment;

public class GuideSelectTask {
    public final int kind;

    public GuideSelectTask(ItineraryFragment arg0, String arg1, Context arg2, int arg3, int arg4, int kind) {
        this.kind = kind;
    }
}
