package app.transport2;

import android.database.Cursor;

import java.time.OffsetDateTime;

/** A destination or a place of the trip's list, read from the trip's destination rows. */
public class TripItem extends Segment {
    /** The safety-score row's fields. */
    public String code;

    public int position;
    public int scoreColor;
    public int scoreIcon;
    public String scoreIconText;
    public String scoreText;

    public TripItem() {
    }

    /** An entry of a trip's destination table row. */
    public TripItem(int rowId, int itemId, int dayDestination, int dayNumber, boolean locked, OffsetDateTime startDate, OffsetDateTime endDate, boolean isPublic, Cursor cursor) {
        super(rowId, itemId, dayDestination, dayNumber, locked, startDate, endDate);
        this.isPublic = isPublic;
        int nameIndex = cursor != null ? cursor.getColumnIndex("ZTIDES_ZNAME") : -1;
        this.name = nameIndex > -1 ? cursor.getString(nameIndex) : null;
    }

    /** An entry that belongs to another one, such as a place of a destination. */
    public TripItem(int rowId, int itemId, int dayDestination, int dayNumber, boolean locked, OffsetDateTime startDate, OffsetDateTime endDate, Segment parent) {
        super(rowId, itemId, dayDestination, dayNumber, locked, startDate, endDate);
        if (parent != null) {
            this.isPublic = parent.isPublic;
            this.sku = parent.sku;
            this.guideSku = parent.guideSku;
            this.guideName = parent.guideName;
        }
    }

    /** An entry of its own kind, without a table row. */
    public TripItem(int dayDestination, int dayNumber, OffsetDateTime startDate, OffsetDateTime endDate, int kind, boolean locked) {
        super(-1, -1, dayDestination, dayNumber, locked, startDate, endDate);
        this.kind = kind;
    }
}
