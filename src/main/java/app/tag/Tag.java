/*
 * List item for a tag filter, built from a cursor row or by two factories. createDistanceItem
 * makes the distance entry, and copyWithLabel makes a localized system copy from a tag's type.
 * equals and hashCode combine inherited identity with type, while areContentsTheSame also compares
 * display fields. isFullWidth and isPredefined classify items for the filter dialog.
 */
package app.tag;

import android.content.Context;
import android.database.Cursor;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;

import app.sync.TagTypes;

import app.util2.AppUtils;

import app.util3.WebUtils;

import compat.ColorCompat;

import java.util.Objects;

import tips.TipFilter;

import trip.documents.RoomItem;

public final class Tag extends RoomItem {
    public boolean distanceMode;
    public boolean hidden;
    public boolean marked;
    public boolean pinned;
    public int radius;
    public boolean system;
    public int type;
    /**
     * Stays -1 unless set: distance items use 200 and cursor rows copy their id.
     */
    public int sortKey = -1;
    public String sku;

    public Tag(int type, String code, String name, boolean selected) {
        super(type, code, name, selected);
        // The filter dialog and its holders read the selection as selected.
        this.selected = selected;
    }

    /**
     * Maps an index to a radius: 0 or less gives 1, then 5, 15, 50 and 150 for 1 to 4, and 5 or
     * more gives 151, which createDistanceItem labels as no limit.
     */
    public static int radiusForIndex(int i) {
        if (i >= 5) {
            return 151;
        }
        if (i <= 0) {
            return 1;
        }
        if (1 == i) {
            return 5;
        }
        if (2 == i) {
            return 15;
        }
        if (3 == i) {
            return 50;
        }
        return 4 == i ? 150 : 15;
    }

    public static Tag createDistanceItem(int i, Context context, boolean z) {
        // Two colored texts joined by a space: the distance caption in light gray, then the
        // no-limit text when i is 151, otherwise the radius text formatted with i, in dark grey.
        String label = com.google.android.gms.internal.firebase_auth_api.a_2.o(WebUtils.color(context.getString(R.string.Distance_tow_points_), AppUtils.toHexColor(ColorCompat.getColor(context, R.color.light_gray))), " ", WebUtils.color(151 == i ? context.getString(R.string.no_limit) : context.getString(R.string._POURCENT_ldkm_radius, Integer.valueOf(i)), AppUtils.toHexColor(ColorCompat.getColor(context, R.color.darkGreyColor))));
        Tag tag = new Tag(200, "", label, true);
        tag.radius = i;
        tag.distanceMode = z;
        tag.sortKey = 200;
        return tag;
    }

    @Override
    public final boolean areContentsTheSame(Object item) {
        // Identity and type must match first; then any differing display field or code reports
        // different contents.
        if (Tag.class == item.getClass() && super.equals(item)) {
            Tag tag = (Tag) item;
            if (this.type == tag.type && this.sortKey == tag.sortKey && this.system == tag.system && this.marked == tag.marked && this.radius == tag.radius && this.hidden == tag.hidden && this.pinned == tag.pinned && this.distanceMode == tag.distanceMode && Objects.equals(this.sku, tag.sku) && Objects.equals(this.code, tag.code)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isPredefined() {
        // True for section types 21 to 24, system or pinned tags, and ids 200 or 201.
        return isSpecialType() || this.system || this.id == 200 || this.id == 201 || this.pinned;
    }

    // set by the filter dialog on a half-width item that sits alone in its row
    public boolean groupStart;
    // the favourites item of the filter dialog: whether the guide has favourite POIs
    public boolean hasFavorites;

    /**
     * In the filter dialog's two-column grid only the tags of a section (special types) share a
     * row; their section headers and every other item take the whole row.
     */
    public final boolean isFullWidth() {
        // Example: a cursor tag of type 22 is half width, its system copy from copyWithLabel is
        // full width, and a type 5 tag is full width.
        return this.system || !isSpecialType();
    }

    public final boolean isSpecialType() {
        int i = this.type;
        return i == 21 || i == 22 || i == 23 || i == 24;
    }

    public Tag(Cursor cursor) {
        // A tag counts as selected only when the selection column holds 1.
        super(d_2.getInt("ZTAG_ZIDMTRIP", cursor), d_2.getString("ZTAG_ZSYMBOL", cursor), d_2.getString("ZTAG_ZNAME", cursor), d_2.getInt("ZUTF_ZISSELECTED", cursor) == 1);
        this.sortKey = -1;
        this.type = d_2.getInt("ZTAG_ZSECTION", cursor);
        this.sortKey = this.id;
        this.position = AppUtils.parseColorOr(0, d_2.getString("ZTAG_ZCOLOR", cursor));
        this.sku = d_2.getString("ZTAG_ZSKU", cursor);
    }

    public final Tag copyWithLabel(TipFilter tipFilter, Context context) {
        // The typeLabels entry must hold at least three strings: label key, code and color.
        String[] strArr = (String[]) TagTypes.typeLabels.get(this.type);
        // Keys match case-insensitively; any unmatched key gives Other.
        Tag tag = new Tag(this.type, strArr[1], "Visits".equalsIgnoreCase(strArr[0]) ? context.getString(R.string.Visits) : "Food".equalsIgnoreCase(strArr[0]) ? context.getString(R.string.Food) : "Inspiration".equalsIgnoreCase(strArr[0]) ? context.getString(R.string.Inspiration) : "Familly".equalsIgnoreCase(strArr[0]) ? context.getString(R.string.Familly) : context.getString(R.string.Other), tipFilter.selected);
        tag.system = true;
        tag.hidden = tipFilter.hidden;
        tag.type = this.type;
        tag.position = AppUtils.parseColorOr(0, strArr[2]);
        return tag;
    }

    @Override
    public final boolean equals(Object item) {
        if (item != null && Tag.class == item.getClass()) {
            if (!super.equals(item)) {
                return false;
            }
            if (this.type == ((Tag) item).type) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the inherited hash with type, matching what equals compares.
        return Objects.hash(new Object[]{Integer.valueOf(super.hashCode()), Integer.valueOf(this.type)});
    }
}
