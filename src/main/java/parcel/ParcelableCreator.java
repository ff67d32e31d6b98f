/*
 * Rebuilds list items from a parcel for one fixed type. Type 1 reads a CursorItem and gets typed
 * CursorItem arrays. Any other type throws on reading but still gets plain Object arrays.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.model5.CursorItem;

/**
 * The Parcelable.Creator of the list items; type 1 reads a {@link CursorItem}.
 */
public class ParcelableCreator implements Parcelable.Creator {

    public final int type;

    public ParcelableCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (type == 1) {
            return new CursorItem(in);
        }
        throw new IllegalArgumentException("no parcelled item of type " + type);
    }

    @Override
    public Object[] newArray(int size) {
        return type == 1 ? new CursorItem[size] : new Object[size];
    }
}
