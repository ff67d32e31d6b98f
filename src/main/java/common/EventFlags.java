package common;

import android.util.SparseBooleanArray;

/**
 * The kinds of player events that happened together: each kind is a key of flags.
 */
public class EventFlags {
    public final SparseBooleanArray flags;

    public EventFlags(SparseBooleanArray flags) {
        this.flags = flags;
    }

    /** The event kind at index, in the order the kinds were added. */
    public int eventAt(int index) {
        return flags.keyAt(index);
    }
}
