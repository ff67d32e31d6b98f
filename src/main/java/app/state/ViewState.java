package app.state;

import geo.GeoPoint;

/**
 * Holds the position of an entry and its display state; only index is fixed, set once by the
 * constructor.
 */
public final class ViewState {

    public int kind;
    public GeoPoint owner;
    public final int index;
    public boolean selected;
    /** What the state carries to its observers (null for none). */
    public Object data;

    public ViewState(int index) {
        this.index = index;
    }

}
