/*
 * Holds one text-only guide row and fills it from the current cursor row: title, rating, favourite
 * mark, category, city, distance, price and a compass toward the item. bind stores the item's id,
 * trip id, subject type, position and coordinates on the holder; onClick passes them to the
 * fragment's openGuideItem, and the fragment's onHeadingChanged reads the coordinates through the
 * view tag. What is shown depends on the owning fragment's categoryCount, themeFlag,
 * compassEnabled and locationData.
 */
package app.guide.browser;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.osm.views.overlay.CompassView;
import com.velbevik.view.component.RatingTextView;

import app.util.GuideHelpers;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.location3.MagneticBearing;
import app.travel.helpers.TripHelpers;

/**
 * This class is used to hold a view in the guide browser list
 * See {@link #bind(Cursor)}
 */
public class GuideRowViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    public final GuideAdapter adapter;
    public final TextView cityAreaView;
    public final View separatorView;
    public final TextView distanceView;
    public final TextView titleView;
    public final RatingTextView ratingView;
    public final TextView addressView;
    public final CompassView compassView;

    /**
     * Filled on each bind; onHeadingChanged reuses them to turn the compass again.
     */
    public double latitude;
    public double longitude;
    /**
     * With mtripId, subjectType and position, this is what a tap hands to openGuideItem.
     */
    public int poiId;
    public int mtripId;
    public String subjectType;
    public int position;
    /**
     * Reset to false on every bind and passed as the last argument of openGuideItem.
     */
    public boolean selected;

    /**
     * @param adapter the adapter containing cursor with data to be displayed
     * @param view    row layout
     */
    public GuideRowViewHolder(GuideAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;
        // The tag lets the fragment get from a child view back to this holder when the heading
        // changes.
        view.setTag(this);
        cityAreaView = view.findViewById(R.id.cityAreaTV);
        separatorView = view.findViewById(R.id.separatorPointTV);
        distanceView = view.findViewById(R.id.poiDistanceTV);
        titleView = view.findViewById(R.id.poiTitleTV);
        ratingView = view.findViewById(R.id.poiRatingBarRB);
        addressView = view.findViewById(R.id.poiAddressTV);
        // compassCV may be missing from a layout, so both bind and the fragment check it for null.
        compassView = view.findViewById(R.id.compassCV);

        view.setOnClickListener(this);
    }

    /**
     * This method is called to bind the data used in this view to the controls on the interface
     */
    public void bind(Cursor cursor) {
        BaseGuideListFragment fragment = this.adapter.fragment;
        selected = false;
        poiId = d_2.getInt("_id", cursor);
        mtripId = d_2.getInt("ZA_ZIDMTRIP", cursor);
        subjectType = d_2.getString("ZSUBJECT_ZTYPE", cursor);
        // Position within the cursor, later given to the item dialog.
        position = cursor.getPosition();

        // set distance
        TextView distanceView = this.distanceView;
        // Made visible on every bind, since holders are reused across rows.
        distanceView.setVisibility(View.VISIBLE);

        // set title
        String title = d_2.getString("ZA_ZNAME", cursor);
        titleView.setText(title);

        // set rating value
        float rating = d_2.getRating(cursor);
        RatingTextView ratingView = this.ratingView;
        ratingView.setRating(rating);

        // set favorites value
        int favouriteValue = d_2.getInt("ZA_ZFAVORITE", cursor);
        // Only a stored value of exactly 1 counts as a favourite.
        ratingView.setFavorite(favouriteValue == 1);

        // set category name
        String category = d_2.getString("ZCATEGORY_ZNAME", cursor);
        // Example: category "Museums" with categoryCount 1 stays hidden; with categoryCount 3 it
        // is shown.
        boolean hasCategory = !AppUtils.isBlank(category) && fragment.categoryCount > 1;
        GuideHelpers.setTextOrHide(category, hasCategory, this.addressView);

        boolean foundCityName = GuideHelpers.bindCityName(false, cursor, this.cityAreaView);
        View separatorView = this.separatorView;
        // The separator shows only when both the city name and the category are shown.
        separatorView.setVisibility(foundCityName && hasCategory ? View.VISIBLE : View.GONE);

        // position
        latitude = d_2.getDouble("ZA_ZLATITUDE", cursor);
        longitude = d_2.getDouble("ZA_ZLONGITUDE", cursor);

        // getColumnIndex returns -1 when the cursor has no distance column, and the distance text
        // is then cleared.
        boolean hasDistance = cursor.getColumnIndex("ZA_ZDISTANCE") != -1;
        if (hasDistance) {
            double distance = d_2.getDouble("ZA_ZDISTANCE", cursor);
            // The stored value goes through cosToDistance before it is formatted with the
            // fragment's unit flag.
            distance = GeoUtils.cosToDistance(distance);
            distanceView.setText(GeoUtils.formatDistance(distance, fragment.themeFlag, fragment.getContext()));
        } else {
            distanceView.setText("");
        }

        // orientation
        CompassView compassView = this.compassView;
        if (compassView != null) {
            // calculate orientation
            if (fragment.compassEnabled && TripHelpers.isValidCoordinate(latitude, longitude)
                    && fragment.isVisible()) {
                compassView.setVisibility(View.VISIBLE);
                double bearing = latitude;
                double magneticDeclination = longitude;
                MagneticBearing locationData = fragment.locationData;
                //noinspection SuspiciousNameCombination
                compassView.setNorthOrientation(
                        locationData.correctBearing(bearing, magneticDeclination, locationData.bearing));
            } else {
                // hide the compass
                compassView.setVisibility(View.INVISIBLE);
            }
        }

        // the price is not shown for mtrip cities
        String countryCode = AppUtils.nonNullOr(d_2.I("ZCITY_ZSKU", cursor), "");
        // A SKU containing _mtrip suppresses the price; a null SKU becomes an empty string, so
        // contains always has a string to test.
        boolean mtripBookmark = countryCode.contains("_mtrip");

        if (!mtripBookmark) {
            int priceRating = d_2.getInt("ZA_ZPRICERANGE", cursor);
            ratingView.setPrice(priceRating);
        }
    }

    /**
     * Opens the item shown in this row
     */
    @Override
    public final void onClick(View view) {
        BaseGuideListFragment fragment = this.adapter.fragment;
        // selected fills the last parameter, named fromSearch in CoordinateGuideFragment and
        // selected in NearbyGuideFragment.
        fragment.openGuideItem(poiId, mtripId, position, subjectType, selected);
    }

}
