/*
 * Binds one point of interest into an airport list row. The constructor looks up the row's views
 * once, tags the row view with its holder and builds a photo holder whose extra field keeps the
 * unit string. setItem then fills the title, category, city area, image, compass and background
 * from the item and keeps the item's coordinates on the holder. Because setItem resets these shown
 * values on each call, a recycled row does not show its previous item's texts or image.
 */
package app.guides.airport;

import android.view.View;
import android.widget.TextView;

import app.itinerary.action.ObjectHolder;
import app.itinerary.action.PhotoRowHolder;

import com.globus.cosmos.guides.R;
import com.velbevik.osm.views.overlay.CompassView;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.PositionImageView;

import app.util2.AppUtils;

import app.dialog.GenericCallbackAdapter;

import ui.list.Consumer2;
import ui.list.Identifiable;

import app.adapter2.BaseViewHolder;
import app.poi4.PointOfInterest;
import app.util.GuideHelpers;
import app.events.ImageLoader;

public final class AirportRowHolder extends BaseViewHolder {
    public double latitude;
    public double longitude;
    public final View fakeBackground;
    public final TextView cityAreaView;
    public final TextView distanceView;
    public final TextView titleView;
    public final TextView addressView;
    public final PhotoRowHolder imageHolder;
    public final CompassView compassView;

    public AirportRowHolder(String unit, View view, Consumer2 consumer) {
        super(view, consumer);
        view.setTag(this);
        this.fakeBackground = view.findViewById(R.id.fakeBkgView);
        this.cityAreaView = (TextView) view.findViewById(R.id.cityAreaTV);
        this.distanceView = (TextView) view.findViewById(R.id.poiDistanceTV);
        this.titleView = (TextView) view.findViewById(R.id.poiTitleTV);
        this.addressView = (TextView) view.findViewById(R.id.poiAddressTV);
        this.imageHolder = new PhotoRowHolder(false, false, 1, view);
        // setItem passes this unit string to nonNullOr as the alternative to an item's own symbol.
        this.imageHolder.extra = unit;
        CompassView compassView = (CompassView) view.findViewById(R.id.compassCV);
        this.compassView = compassView;
        // The compass starts invisible (4), which keeps its space in the layout.
        compassView.setVisibility(4);
    }

    @Override
    public final void setItem(Identifiable identifiable) {
        PointOfInterest pointOfInterest = (PointOfInterest) identifiable;
        this.item = pointOfInterest;
        TextView distance = this.distanceView;
        // The distance view is made visible (0), but its text is cleared further down, so the row
        // shows an empty distance slot.
        distance.setVisibility(0);
        String pictureUrl = pointOfInterest.pictureUrl;
        int pictureId = pointOfInterest.pictureId;
        String symbol = pointOfInterest.symbol;
        ObjectHolder objectHolder = this.imageHolder;
        objectHolder.flag = false;
        // The photo holder's target is a callback adapter whose own target is the image view; that
        // view is used as a PositionImageView for the symbol and as an ImageViewWithCallBack for
        // the loaded picture.
        GenericCallbackAdapter genericCallbackAdapter = (GenericCallbackAdapter) objectHolder.target;
        ((PositionImageView) genericCallbackAdapter.target).setSymbol(AppUtils.nonNullOr(symbol, (String) objectHolder.extra));
        ImageLoader.loadWithFallback(pictureUrl, pictureId, null, (ImageViewWithCallBack) genericCallbackAdapter.target);
        this.titleView.setText(pointOfInterest.name);
        String category = pointOfInterest.categoryName;
        // The category goes into addressView and is shown only when it is not blank.
        GuideHelpers.setTextOrHide(category, !AppUtils.isBlank(category), this.addressView);
        String cityArea = pointOfInterest.cityArea;
        TextView cityAreaText = this.cityAreaView;
        // findViewById can return null when the layout has no city area view, so this step is
        // skipped in that case. Otherwise blank text hides the view as gone (8), and other text
        // shows it.
        if (cityAreaText != null) {
            if (AppUtils.isBlank(cityArea)) {
                cityAreaText.setVisibility(8);
            } else {
                cityAreaText.setVisibility(0);
                cityAreaText.setText(cityArea);
            }
        }
        this.latitude = pointOfInterest.latitude;
        this.longitude = pointOfInterest.longitude;
        distance.setText("");
        Float f = pointOfInterest.rating;
        CompassView compassView = this.compassView;
        // A null rating hides the compass; otherwise the rating is passed as the north
        // orientation.
        if (f == null) {
            compassView.setVisibility(4);
        } else {
            compassView.setNorthOrientation(f);
        }
        this.fakeBackground.setBackgroundResource(pointOfInterest.iconRes);
    }
}
