/*
 * Poi subtype built from database rows and parcels, with identity based on the primary key.
 * fromCursor wraps each row's summary in a CursorItem and closes the cursor on both success and
 * failure. equals requires the exact class, Poi equality and equal keys. areContentsTheSame
 * compares only the trip flag and the order index.
 */
package app.model5;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

import app.poi3.Poi;

import parcel.ParcelableCreator;

public final class CursorItem extends Poi {


    public static ArrayList fromCursor(Cursor cursor) {
        ArrayList<Poi> objects = new ArrayList();
        try {
            try {
                // A null cursor yields an empty list.
                while (cursor != null && cursor.moveToNext()) {
                    objects.add(new CursorItem(Poi.fromCursorSummary(cursor)));
                }
            } catch (Throwable e) {
                // A failure in close is attached to the read error as suppressed, so the first
                // cause is not lost.
                try {
                    cursor.close();
                } catch (Throwable e2) {
                    e.addSuppressed(e2);
                }
                throw e;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            // read failures are ignored; the items read so far are returned
        }
        return objects;
    }

    public CursorItem(Poi src) {
        super(src);
    }

    public CursorItem(Parcel in) {
        super(in);
    }

    @Override
    public final boolean areContentsTheSame(Object o) {
        CursorItem item = (CursorItem) o;
        return usedInTrip == item.usedInTrip && orderIndex == item.orderIndex;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != null) {
            Class<?> oClass = o.getClass();
            if (CursorItem.class == oClass) {
                if (!super.equals(o)) {
                    return false;
                }
                CursorItem that = (CursorItem) o;
                if (primaryKey == that.primaryKey) return true;
            }
        }
        return false;
    }

    @Override
    public final int getId() {
        return primaryKey;
    }

    @Override
    public final int hashCode() {
        // The hash includes primaryKey, matching the extra check in equals.
        return Objects.hash(super.hashCode(), primaryKey);
    }

    public static final Parcelable.Creator<CursorItem> CREATOR = new ParcelableCreator(1);
}
