/*
 * Saves and restores a swipe-refresh view's refreshing flag along with its parent's state, written
 * as one byte after the superclass data and read back in the same order.
 */
package app.refresh2;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import parcelable.ParcelCreator;

public final class SwipeRefreshSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SwipeRefreshSavedState> CREATOR = new ParcelCreator(9);
    public final boolean isRefreshing;

    public SwipeRefreshSavedState(Parcel in) {
        super(in);
        // Any nonzero byte reads as refreshing, and only 0 means not refreshing.
        boolean b = (byte)in.readByte() == 0;
        this.isRefreshing = !b;
    }

    public SwipeRefreshSavedState(Parcelable superState, boolean isRefreshing) {
        super(superState);
        this.isRefreshing = isRefreshing;
    }

    @Override  // android.view.View$BaseSavedState
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isRefreshing ? (byte)1 : (byte)0);
    }
}
