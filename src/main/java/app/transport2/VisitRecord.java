/*
 * Holds one visit row's name, translation, picture reference and day number, read once from a
 * cursor; PlaceItem and TripDayItem use it for subtitles, pictures, titles and flagging.
 */
package app.transport2;

import android.database.Cursor;

import com.bumptech.glide.d_2;

import app.util2.AppUtils;

public final class VisitRecord {
    public final String name, translation, imageFileName, pictureUri;
    public final int dayNumber, pictureId;
    public final boolean isFirstInPeriod, hasDescription;
    /**
     * This is the only mutable field; it starts false and feeds PlaceItem's flag rule.
     */
    public boolean selected;

    public VisitRecord(final Cursor cursor) {
        this.name = d_2.getString("ZA_ZNAME", cursor);
        this.translation = d_2.getString("ZA_ZNAME_TRADUCTION", cursor);
        this.imageFileName = d_2.getString("ZPICTURE_ZIMAGEFILENAME", cursor);
        this.pictureId = d_2.getInt("ZPICTURE_ZID", cursor);
        this.pictureUri = d_2.getString("ZPICTURE_ZURI", cursor);
        this.dayNumber = d_2.getInt("ZVISIT_ZDAYNUMBER", cursor);
        // True only when the visit's order in its period is 0 and its period type is 7.
        this.isFirstInPeriod = d_2.getInt("ZVISIT_ZORDERINPERIOD", cursor) == 0 && d_2.getInt("ZVISIT_ZPERIODTYPE", cursor) == 7;
        this.hasDescription = !AppUtils.isBlank(d_2.getString("ZDESCRIPTION_ZTEXTHTML", cursor));
    }
}
