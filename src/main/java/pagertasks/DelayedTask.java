package pagertasks;

import itineraries.ItineraryFragment;

public class DelayedTask {
    public final int kind;

    public DelayedTask(ItineraryFragment arg0, Object arg1, int kind) {
        this.kind = kind;
    }
}
