package parcelable;

import android.os.Parcel;

import app.refresh2.SwipeRefreshSavedState;

/**
 * {@link app.parcel.ParcelCreator} under the name these callers use; type 9 is the saved state of
 * the swipe-refresh layout.
 */
public class ParcelCreator extends app.parcel.ParcelCreator {

    public ParcelCreator(int type) {
        super(type);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return type == 9 ? new SwipeRefreshSavedState(in) : super.createFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return type == 9 ? new SwipeRefreshSavedState[size] : super.newArray(size);
    }
}
