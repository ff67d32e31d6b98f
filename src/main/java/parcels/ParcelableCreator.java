package parcels;

import android.os.Parcel;
import android.os.Parcelable;

import guide2.GuideItem;

/**
 * The Parcelable.Creator of the guide list items; type 2 reads a {@link GuideItem} in the order
 * its writeToParcel writes it.
 */
public class ParcelableCreator implements Parcelable.Creator {
    public final int type;

    public ParcelableCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (type == 2) {
            String sku = in.readString();
            String subtitle = in.readString();
            int sortIndex = in.readInt();
            String label = in.readString();
            int flags = in.readInt();
            int guideId = in.readInt();
            return new GuideItem(guideId, sortIndex, flags, sku, subtitle, label);
        }
        throw new IllegalArgumentException("no parcelled item of type " + type);
    }

    @Override
    public Object[] newArray(int size) {
        return type == 2 ? new GuideItem[size] : new Object[size];
    }
}
