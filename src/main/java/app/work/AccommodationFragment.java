package app.work;

import androidx.fragment.app.FragmentManager;

import app.cosmos.util.RangeCallback;

/**
 * {@link accommodation.AccommodationFragment} under the name these callers use.
 */
public class AccommodationFragment {

    public static void show(int poiId, FragmentManager manager, Object owner, RangeCallback callback) {
        accommodation.AccommodationFragment.show(poiId, manager, owner, callback);
    }
}
