/*
 * Holds one guide entry that can be parcelled into dialog arguments and compared in lists.
 * Identity rests on the sku alone, compared ignoring case, except for ghost_city entries, which
 * also need equal guideIds. areContentsTheSame additionally compares every field.
 */
package guide2;

import android.os.Parcel;
import android.os.Parcelable;

import app.util2.AppUtils;

import java.util.Objects;

import adapters.Contact;
import parcels.ParcelableCreator;

public final class GuideItem extends Contact implements Parcelable {

    public int guideId;
    public String sku;
    public String subtitle;
    public int sortIndex;
    public String label;
    public int flags;

    public GuideItem() {
        super(-1);
    }

    /**
     * The id argument is stored as guideId, not in the inherited id field that GuideDialog
     * renumbers.
     */
    public GuideItem(int id, int sortIndex, int flags, String sku, String subtitle, String label) {
        super(-1);
        this.guideId = id;
        this.sku = sku;
        this.subtitle = subtitle;
        this.sortIndex = sortIndex;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final boolean areContentsTheSame(Object object) {
        if (object.getClass() != GuideItem.class || !super.equals(object)) {
            return false;
        }
        GuideItem item = (GuideItem) object;
        return sortIndex == item.sortIndex &&
                guideId == item.guideId &&
                flags == item.flags &&
                Objects.equals(sku, item.sku) &&
                Objects.equals(subtitle, item.subtitle) &&
                Objects.equals(label, item.label);
    }

    @Override
    public final boolean equals(Object object) {
        final String tripOption = sku;
        if (!(object instanceof GuideItem)) {
            return false;
        }
        GuideItem guide = (GuideItem) object;
        // A null sku on this side is treated as empty, so it matches only another empty sku. A
        // null sku on the other side never matches.
        final boolean weak = AppUtils.nonNullOr(tripOption, "").equalsIgnoreCase(guide.sku);
        // "ghost_city" entries share a sku, so they are told apart by their id
        if (weak && "ghost_city".equalsIgnoreCase(tripOption)) {
            return guideId == guide.guideId;
        }
        return weak;
    }

    @Override
    public final int hashCode() {
        // Hashes the sku ignoring case, so items that are equal under equals share a hash.
        // ghost_city items with different guideIds simply collide.
        return utils.AppUtils.hashIgnoreCase(AppUtils.nonNullOr(sku, ""));
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout, so the reading side must consume the fields
        // in the same order.
        dest.writeString(sku);
        dest.writeString(subtitle);
        dest.writeInt(sortIndex);
        dest.writeString(label);
        dest.writeInt(this.flags);
        dest.writeInt(guideId);
    }

    public static final Parcelable.Creator<GuideItem> CREATOR = new ParcelableCreator(2);
}
