/*
 * Adds a subtitle from the category name, a city area, a separator between them, a price range and
 * a distance to the base row binding. bind runs the base binding first and then fills these views
 * from the same cursor row. The distance comes from one of three places: text already formatted in
 * a MatrixCursor, the stored ZA_ZDISTANCE column, or the device location measured against the
 * row's coordinates. The constructor flags fix which of these paths and formats apply for the life
 * of the holder.
 */
package app.itinerary.action;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import app.browse.list.BaseBrowserFragment;
import app.travel.helpers.TripHelpers;
import app.util.GuideHelpers;
import app.util2.AppUtils;
import app.util2.GeoUtils;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;

/**
 * A holder that binds category, city area and distance.
 */
public class PoiDetailViewHolder extends PoiViewHolder {

    /**
     * Passed to GeoUtils.formatDistance as its short-format flag for every distance shown.
     */
    public final boolean useShortDistance;
    /**
     * When set, only the stored ZA_ZDISTANCE column is used and the current location is ignored.
     */
    public final boolean useStoredDistance;
    /**
     * Inverted by hasRating; subclasses may also reuse it for isSpecialFavorite.
     */
    public final boolean hasNoRating;
    public final boolean showCity;
    /**
     * Only compared with 1: the subtitle separator needs priceLevel above 1.
     */
    public final int priceLevel;
    public final TextView addressView;
    public final TextView cityAreaView;
    public final View separatorView;
    public final TextView distanceView;

    @Override
    public boolean hasRating() {
        return !this.hasNoRating;
    }

    public PoiDetailViewHolder(final int priceLevel, final int hostId, final boolean useShortDistance, final boolean showCity, final boolean useStoredDistance, final boolean hasNoRating, final BaseBrowserFragment model, final View itemView) {
        super(hostId, model, itemView);
        this.hasNoRating = hasNoRating;

        this.useShortDistance = useShortDistance;
        this.showCity = showCity;

        this.priceLevel = priceLevel;
        this.useStoredDistance = useStoredDistance;
        // May be null because bind checks it before changing its visibility.
        this.separatorView = itemView.findViewById(R.id.separatorPointTV);

        // views
        this.cityAreaView = itemView.findViewById(R.id.cityAreaTV);
        this.distanceView = itemView.findViewById(R.id.poiDistanceTV);
        this.addressView = itemView.findViewById(R.id.poiAddressTV);
    }

    @Override
    public void bind(final boolean title, final Location here, final Cursor cursor) {
        // bind view.
        final Context context = distanceView.getContext();
        super.bind(title, here, cursor);
        final String countryShort = AppUtils.nonNullOr(d_2.I("ZCITY_ZSKU", cursor), "");

        if (!countryShort.contains("_mtrip")) {
            // price range isn't shown for _mtrip cities
            final int priceRange = d_2.getInt("ZA_ZPRICERANGE", cursor);
            this.ratingView.setPrice(priceRange);
        }

        // address
        final String addressOneliner = d_2.getString("ZCATEGORY_ZNAME", cursor);
        // Example: a non-blank category name with priceLevel 2 gives true. priceLevel 1 or a blank
        // name gives false, and that also hides the separator below.
        final boolean showSeparator = !AppUtils.isBlank(addressOneliner) && priceLevel > 1;
        GuideHelpers.setTextOrHide(addressOneliner, showSeparator, this.addressView);
        // cityName
        final boolean success = GuideHelpers.bindCityName(this.showCity, cursor, this.cityAreaView);

        // The separator shows only when bindCityName reports success and showSeparator holds, so
        // it never sits beside a hidden neighbour.
        if (this.separatorView != null) {
            if (!success || !showSeparator) {
                this.separatorView.setVisibility(View.GONE);
            } else {
                this.separatorView.setVisibility(View.VISIBLE);
            }
        }
        // Collapsible hosts, which also show the delete button, never show a distance; returning
        // here skips the coordinate reads.
        if (this.poiItem.isCollapsible()) {
            this.distanceView.setVisibility(View.GONE);
            return;
        }

        // distance
        this.distanceView.setVisibility(View.GONE);
        this.distanceView.setText("");
        double latitude = d_2.getDouble("ZA_ZLATITUDE", cursor);
        double longitude = d_2.getDouble("ZA_ZLONGITUDE", cursor);
        // Without valid coordinates the distance stays hidden on every path.
        if (TripHelpers.isValidCoordinate(latitude, longitude)) {
            // A MatrixCursor row carries display text in ZA_ZDISTANCE, so that text is shown as it
            // is, with no conversion.
            if (cursor instanceof MatrixCursor) {
                // distance already formatted in the cursor.
                this.distanceView.setVisibility(View.VISIBLE);
                this.distanceView.setText(d_2.getString("ZA_ZDISTANCE", cursor));
                return;
            }
            // Stored mode: the column value goes through cosToDistance before formatting. If the
            // column is absent, nothing is shown and the location is never consulted.
            if (this.useStoredDistance) {
                final int distanceIndex = cursor.getColumnIndex("ZA_ZDISTANCE");
                if (distanceIndex != -1) {
                    this.distanceView.setVisibility(View.VISIBLE);
                    this.distanceView.setText(GeoUtils.formatDistance(GeoUtils.cosToDistance(cursor.getDouble(distanceIndex)), this.useShortDistance, context));
                    return;
                }
            } else {
                // Location mode: the stored column still wins, but only when a location is known;
                // otherwise the distance is computed from here to the row's coordinates. With here
                // null nothing is shown.
                final int distanceIndex = cursor.getColumnIndex("ZA_ZDISTANCE");
                // prefer the stored distance
                if (here != null && distanceIndex != -1) {
                    // with cached distance.
                    this.distanceView.setVisibility(View.VISIBLE);
                    this.distanceView.setText(GeoUtils.formatDistance(GeoUtils.cosToDistance(cursor.getDouble(distanceIndex)), this.useShortDistance, context));
                } else if (here != null && TripHelpers.isValidCoordinate(latitude, longitude)) {
                    // with calculated distance.
                    this.distanceView.setVisibility(View.VISIBLE);
                    this.distanceView.setText(GeoUtils.formatDistance(GeoUtils.distanceMeters(here.getLatitude(), here.getLongitude(), latitude, longitude), this.useShortDistance, context));
                }
            }
        }
    }
}
