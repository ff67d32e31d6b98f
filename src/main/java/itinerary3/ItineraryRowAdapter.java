/*
 * RecyclerView adapter whose items are strings of "##"-separated fields, with the viewType fixed
 * at construction picking one row shape for every position. Type 0 inflates itinerary_picture_row
 * into AppBrowserPictureHolder and loads an image from a five-field record. Any other type
 * inflates visit_poi_related into PoiViewHolder and fills section data, title, symbol and image
 * from a seven-field record. Items come from the current list of c cast to AsyncListDiffer, and a
 * null or malformed record leaves the row's views unbound.
 */
package itinerary3;

import android.view.ViewGroup;

import androidx.media3.ui.s_2;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.events.ImageLoader;
import app.guide.utils.GuideUtilsKt;
import app.listeners.PoiViewHolder;
import app.photo2.AppBrowserPictureHolder;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.PositionImageView;

import itinerary.DayActions;

public final class ItineraryRowAdapter extends s_2 implements photos.PhotoListAdapter {

    public final int viewType;

    public ItineraryRowAdapter(DayActions _dayActions, int _viewType) {
        super(_dayActions);
        viewType = _viewType;
    }

    @Override
    public final RecyclerView.ViewHolder m(ViewGroup parent, int viewType, Object arg) {
        // Switches on the field viewType, not the parameter of the same name, so every row uses
        // the type chosen at construction.
        switch (this.viewType) {
            case 0: {
                var dayActions = (DayActions) arg;
                // The DayActions argument is handed to each holder.
                return new AppBrowserPictureHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.itinerary_picture_row), dayActions);
            }
            default: {
                var dayActions = (DayActions) arg;
                return new PoiViewHolder(GuideUtilsKt.inflateLayoutInto(parent, R.layout.visit_poi_related), dayActions);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each row is a "##"-separated record.
        switch (viewType) {
            case 0: {
                var pictureHolder = (AppBrowserPictureHolder) holder;
                // A null item skips binding, but cachedWidth below is still set to the position
                // for such rows.
                var item = (String) AppUtils.getListItemOrNull(position, ((AsyncListDiffer) c).getCurrentList());
                var pictureLoader = pictureHolder.pictureLoader;
                pictureHolder.cachedWidth = position;
                if (item != null) {
                    var parts = item.split("##");
                    // Picture records must split into exactly five parts: field 2 becomes
                    // cachedHeight, field 1 is the image source, field 4 the int and field 3 (or
                    // "" when null) the extra loader argument. The default split drops trailing
                    // empty strings, so "a##b##3##d##" yields four parts and is skipped.
                    if (parts != null && parts.length == 5) {
                        pictureHolder.cachedHeight = AppUtils.parseIntObject(parts[2]);
                        ImageLoader.loadWithFallback(parts[1], AppUtils.parseIntObject(parts[4]), AppUtils.nonNullOr(parts[3], ""), ((ImageViewWithCallBack) pictureLoader.target));
                    }
                }
                break;
            }
            default: {
                var poiHolder = (PoiViewHolder) holder;
                var item = (String) AppUtils.getListItemOrNull(position, ((AsyncListDiffer) c).getCurrentList());
                var imageHolder = poiHolder.pictureLoader;
                if (!AppUtils.isBlank(item)) {
                    var cols = item.split("##", -1);
                    // POI records need exactly seven fields. The split keeps trailing empty
                    // strings, so a record that ends in an empty path passes this check. Fields 0,
                    // 4 and 5 go through Integer.parseInt, which throws NumberFormatException on
                    // non-numeric text.
                    if (cols.length == 7) {
                        poiHolder.sectionType = Integer.parseInt(cols[0]);
                        poiHolder.position = position;
                        poiHolder.sectionIndex = Integer.parseInt(cols[4]);
                        poiHolder.titleView.setText(cols[2]);
                        ((PositionImageView) (ImageViewWithCallBack) imageHolder.target).setSymbol(cols[1]);
                        String path = cols[6];
                        // A blank path or "_none_" in any case clears the image instead of
                        // loading. For example, "3##A##Museum##x##2##1##_none_" sets sectionType
                        // 3, symbol A, title Museum and sectionIndex 2, clears the bitmap, and
                        // never reads field 3.
                        if (!AppUtils.isBlank(path) && !"_none_".equalsIgnoreCase(path)) {
                            ImageLoader.loadWithFallback(path, Integer.parseInt(cols[5]), null, (ImageViewWithCallBack) imageHolder.target);

                        } else imageHolder.clearBitmap();
                    }

                }
                break;
            }
        }

    }

}
