/*
 * Turns the current row of a cursor into a list item, with each field taken by its column name and
 * the row index kept as position. Identity rests on rowId alone: equals, hashCode and getId all
 * use it, so two objects for the same row are equal even when their content differs.
 * areContentsTheSame compares every field to tell such objects apart.
 */
package app.poi4;

import android.database.Cursor;

import com.bumptech.glide.d_2;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

import java.util.Objects;

import ui.list.Identifiable;

public final class PointOfInterest implements Identifiable {
    /**
     * The only mutable field: the constructor never sets it, so it stays null until assigned, yet
     * it still counts in areContentsTheSame.
     */
    public Float rating;
    public final int type;
    public final int position;
    public final String symbol;
    public final int rowId;
    public final String name;
    public final String pictureUrl;
    public final int pictureId;
    public final String categoryName;
    public final String cityArea;
    public final double latitude;
    public final double longitude;
    public final int iconRes;

    public PointOfInterest(int itemType, int selectedRowId, Cursor cursor) {
        this.type = itemType;
        // The cursor's row index at construction time; it takes part in the content comparison, so
        // a row that moved counts as changed.
        this.position = cursor.getPosition();

        this.symbol = d_2.getString("ZSYMBOL", cursor);
        this.rowId = d_2.getInt("_id", cursor);
        this.name = d_2.getString("ZA_ZNAME", cursor);
        this.pictureUrl = d_2.getString("ZA_ZPICTURE", cursor);
        this.pictureId = d_2.getInt("ZA_ZPICTURE_IDMTRIP", cursor);
        this.categoryName = d_2.getString("ZCATEGORY_ZNAME", cursor);

        // Falls back from the city area name to the municipality, and to the empty string when
        // both are blank.
        String cityAreaValue = d_2.getString("ZCITYAREA_ZNAME", cursor);
        if (AppUtils.isBlank(cityAreaValue)) {
            cityAreaValue = d_2.getString("ZA_ZMUNICIPALITY", cursor);
            if (AppUtils.isBlank(cityAreaValue)) {
                cityAreaValue = "";
            }
        }
        this.cityArea = cityAreaValue;
        this.latitude = d_2.getDouble("ZA_ZLATITUDE", cursor);
        this.longitude = d_2.getDouble("ZA_ZLONGITUDE", cursor);

        // The selected background applies only when selectedRowId is positive and matches this
        // row: with selectedRowId 12, row 12 gets the selected variant and row 13 the plain one; a
        // selectedRowId of 0 or less selects no row.
        int resId = R.drawable.guide_html_bkg_row_items_with_selection;

        if (selectedRowId > 0) {
            int selectedCandidate = R.drawable.guide_html_bkg_row_items_with_selection_selected;

            if (selectedRowId == this.rowId) {
                resId = selectedCandidate;
            }
        }

        this.iconRes = resId;
    }

    @Override
    public final boolean equals(Object other) {
        // An exact class match is required, and rowId alone decides equality.
        if (other != null && PointOfInterest.class == other.getClass()) {
            PointOfInterest poi = (PointOfInterest) other;
            return this.rowId == poi.rowId;
        } else {
            return false;
        }
    }

    @Override
    public final int getId() {
        return this.rowId;
    }

    @Override
    public final int hashCode() {
        // Hashes rowId only, matching equals.
        return Objects.hash(this.rowId);
    }

    @Override
    public final boolean areContentsTheSame(Object other) {
        if (PointOfInterest.class == other.getClass()) {
            final PointOfInterest poi = (PointOfInterest) other;

            // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
            if (this.position == poi.position && this.iconRes == poi.iconRes && this.pictureId == poi.pictureId
                    && this.type == poi.type && this.rowId == poi.rowId
                    && Double.compare(poi.latitude, this.latitude) == 0
                    && Double.compare(poi.longitude, this.longitude) == 0) {
                if (Objects.equals(this.symbol, poi.symbol) &&
                        Objects.equals(this.pictureUrl, poi.pictureUrl) &&
                        Objects.equals(this.rating, poi.rating) &&
                        Objects.equals(this.name, poi.name) &&
                        Objects.equals(this.categoryName, poi.categoryName) &&
                        Objects.equals(this.cityArea, poi.cityArea)) {
                    return true;
                }
            }
        }
        return false;
    }
}
