/*
 * Builds an activity list entry from one cursor row, or an empty placeholder when no cursor is
 * given. Most columns are read by name through the d_2 helpers, while the optional price category
 * is probed by column index, so cursors without that column still load. areContentsTheSame and
 * hashCode cover every content field plus the inherited part, so two entries built from identical
 * columns compare as the same.
 */
package app.trip3;

import android.database.Cursor;

import com.bumptech.glide.d_2;

import java.util.Objects;

import adapters.Contact;
import app.model.ItemRecord;

public final class ActivityItem extends Contact {

    public final boolean placeholder;
    public final ItemRecord picture;
    public final String name;
    public final int subjectId;
    public final String subjectType;
    // Stays -1 unless the cursor carries a non-null price category.
    public double price = -1;
    public final boolean hasPriceCategory;

    public ActivityItem() {
        // A placeholder passes 0 to the superclass and leaves every reference field null, so
        // callers must check placeholder before using name, picture or subjectType.
        super(0);
        placeholder = true;
        picture = null;
        name = null;
        subjectId = 0;
        subjectType = null;
        hasPriceCategory = false;
    }

    public ActivityItem(Cursor c) {
        super(d_2.getInt("_id", c));
        placeholder = false;
        picture = new ItemRecord(
                d_2.getString("ZA_ZPICTURE", c),
                d_2.getInt("ZA_ZPICTURE_IDMTRIP", c)
        );
        this.name = d_2.getString("ZA_ZNAME", c);
        this.subjectId = d_2.getInt("ZSUBJECT_ZIDMTRIP", c);
        this.subjectType = d_2.getString("ZSUBJECT_ZTYPE", c);
        // getColumnIndex returns -1 when the column is absent; that path sets hasPriceCategory to
        // false and leaves price at -1.
        int priceColumnIndex = c.getColumnIndex("ZA_ZPRICECAT");
        if (priceColumnIndex != -1) {
            hasPriceCategory = true;
            // Reading the value as a string first separates SQL NULL from a number, so a null
            // price category keeps price at -1 and hasPriceCategory still reads true.
            if (c.getString(priceColumnIndex) != null) {
                price = c.getDouble(priceColumnIndex);
            }
        } else {
            hasPriceCategory = false;
        }
    }

    @Override
    public boolean areContentsTheSame(Object o) {
        // Any object of another class fails this check before the cast below runs; super.equals
        // then compares the inherited part.
        if (this.getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ActivityItem that = (ActivityItem) o;
        return this.subjectId == that.subjectId
                && this.hasPriceCategory == that.hasPriceCategory
                && this.placeholder == that.placeholder
                && Double.compare(price, that.price) == 0
                && Objects.equals(this.name, that.name)
                && Objects.equals(this.subjectType, that.subjectType)
                && Objects.equals(this.picture, that.picture);
    }

    public int hashCode() {
        return Objects.hash(super.hashCode(), name, subjectId, subjectType, picture, price, hasPriceCategory, placeholder);
    }
}
