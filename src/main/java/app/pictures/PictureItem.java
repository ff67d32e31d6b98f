/*
 * Describes a picture entry that can be parceled and compared in lists. It keeps two notions of
 * equality. equals and hashCode identify an item by title and code, ignoring case and treating
 * null as empty. areContentsTheSame also compares itemId and sortOrder, with title and code
 * compared exactly.
 */
package app.pictures;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.m_2;

import app.util2.AppUtils;

import java.util.Objects;

import ui.list.Identifiable;

public final class PictureItem implements Parcelable, Identifiable {

    public int itemId;
    public String title;
    public String code;
    public int sortOrder;

    public static final Creator<PictureItem> CREATOR = new m_2(26);


    @Override
    public final boolean areContentsTheSame(Object obj) {
        // obj must not be null here, since getClass() is called on it directly.
        if (PictureItem.class == obj.getClass()) {
            final var item = (PictureItem) obj;

            return itemId == item.itemId &&
                    Objects.equals(title, item.title) &&
                    sortOrder == item.sortOrder &&
                    Objects.equals(code, item.code);
        }
        return false;
    }


    @Override
    public final int describeContents() {
        return 0;
    }


    @Override
    public final boolean equals(Object obj) {
        if (obj != null && PictureItem.class == obj.getClass()) {
            final var imageItem = (PictureItem) obj;
            final String defaultStr = "";

            // Titles "Map" and "MAP" match, as do a null code and an empty one; itemId and
            // sortOrder are ignored.
            return AppUtils.nonNullOr(title, defaultStr).equalsIgnoreCase(AppUtils.nonNullOr(imageItem.title, defaultStr)) &&
                    AppUtils.nonNullOr(code, defaultStr).equalsIgnoreCase(AppUtils.nonNullOr(imageItem.code, defaultStr));
        }
        return false;
    }


    @Override
    public final int getId() {
        return itemId;
    }


    @Override
    public final int hashCode() {
        // Built from the same two fields as equals, each through hashIgnoreCase, combined as 31 *
        // title + code.
        return 31 * AppUtils.hashIgnoreCase(AppUtils.nonNullOr(title, "")) + AppUtils.hashIgnoreCase(AppUtils.nonNullOr(code, ""));
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields are written as title, code, sortOrder, itemId, and CREATOR must read them back in
        // that order. A null code is written as an empty string, so it cannot survive the round
        // trip as null.
        dest.writeString(title);
        dest.writeString(AppUtils.nonNullOr(code, ""));
        dest.writeInt(sortOrder);
        dest.writeInt(itemId);
    }

} // PictureItem
