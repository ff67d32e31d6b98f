package focus;

import tripsearch.TripSearchFragment;

public class SearchFocusListener {
    public final int kind;

    public SearchFocusListener(TripSearchFragment arg0, int kind) {
        this.kind = kind;
    }
}
