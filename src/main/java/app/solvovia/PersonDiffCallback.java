package app.solvovia;

import app.poi3.ListDiffCallback;

import java.util.ArrayList;

/**
 * Given one list as both old and new, this forces a full rebind.
 */
public final class PersonDiffCallback extends ListDiffCallback {
    /** Reports every item as changed so that all rows rebind. */
    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        return false;
    }

    public PersonDiffCallback(ArrayList arrayList, ArrayList arrayList2) {
        super(arrayList, arrayList2);
    }
}
