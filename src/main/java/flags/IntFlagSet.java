package flags;

import android.util.SparseBooleanArray;

/**
 * A set of int flags, in the order they were added.
 */
public class IntFlagSet {
    public final SparseBooleanArray flags;

    public IntFlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }

    /** The flag at index. */
    public int get(int index) {
        return flags.keyAt(index);
    }

    public boolean contains(int flag) {
        return flags.get(flag);
    }
}
