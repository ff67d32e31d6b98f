/*
 * Turns a cursor of guide browser rows into a sticky-header list. getItemViewType reads each row's
 * columns to pick a view type, onCreateViewHolder maps that type to a holder and layout, and
 * bindCursorViewHolder fills it. Separator rows become headers only when the search query passes
 * the municipality-area test, and their labels come from bindHeaderViewHolder. The constructor
 * flags, section and listener are fixed and handed to the holders, while location and searchQuery
 * are mutable fields read at each bind, so changes show once rows rebind.
 */
package app.browser.adapter;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.browse.list.BaseBrowserFragment;

import app.cursor.adapter.StickyCursorRecyclerAdapter;

import app.gartatra.CityAreaAdapter;

import app.guide.utils.GuideUtilsKt;

import app.itinerary.action.FeaturedPoiViewHolder;
import app.itinerary.action.ExtendedPoiViewHolder;
import app.itinerary.action.PhotoRowHolder;
import app.itinerary.action.PoiDetailViewHolder;
import app.itinerary.action.PoiViewHolder;
import app.itinerary.action.PriceCardViewHolder;
import app.itinerary.action.PriceViewHolder;
import app.itinerary.action.SeparatorViewHolder;

import app.map.ui.MapViewUtils;

import app.poi3.SubjectItem2;

import app.util2.AppUtils;

import adapters.LocationCursorListener;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;

import tasks.DeleteTaskFactory;

public class GuideBrowserAdapter extends StickyCursorRecyclerAdapter {

    public final BaseBrowserFragment listener;
    public Location location;
    public final boolean showDistance;
    public final boolean showPictures;
    public final DeleteTaskFactory imageLoader;
    public final int sectionIndex;
    public final SubjectItem2 section;
    public String searchQuery;
    /**
     * Chooses the picture variant of each layout in onCreateViewHolder. In getItemViewType it lets
     * a row with a picture use the picture types even when its ZSHOW_PICTURE is not 1.
     */
    public final boolean forcePictures;


    public GuideBrowserAdapter(int sectionIndex, SubjectItem2 section, Location location, boolean shouldShowDistance, boolean shouldShowPictures, boolean forcePictures, int fixedCount, DeleteTaskFactory imageLoader, BaseBrowserFragment baseBrowserFragment) {
        super(fixedCount);
        this.forcePictures = forcePictures;

        this.listener = baseBrowserFragment;
        this.location = location;

        this.showDistance = shouldShowDistance;
        this.showPictures = shouldShowPictures;
        this.imageLoader = imageLoader;
        this.sectionIndex = sectionIndex;
        this.section = section;
    }

    @Override
    public ViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        return new SeparatorViewHolder(GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.browser_header_row));
    }

    @Override
    public void bindHeaderViewHolder(ViewHolder viewHolder, int i) {
        SeparatorViewHolder headerHolder = (SeparatorViewHolder) viewHolder;
        if (headerHolder == null) {
            return;
        }

        Context context = headerHolder.itemView.getContext();
        // Fallback label: the Others string, or empty if that lookup gives null.
        String str = AppUtils.nonNullOr(context.getString(R.string.Others), "");

        String string = AppUtils.nonNullOr(
                d_2.getString(
                        "KEY_SEPARATOR_NAME",
                        (Cursor) getItem(i)), "");
        // A literal _none_ inside the separator value becomes the Others label, so "_none_" shows
        // as the Others text.
        string = string.replace(
                "_none_", str);

        string = AppUtils.nonNullOr(string, str);

        String string2 = context.getString(R.string._none_);

        // A value matching the localized _none_ text, case ignored, also shows Others. Any other
        // value, empty included, is shown as it is.
        if (!string2.equalsIgnoreCase(string)) {
            str = string;
        }
        headerHolder.separatorView.setText(str);
    }

    @Override
    public final long getItemId2(int i) {
        // Same value as rowId, so every row sharing a separator id reports the same id.
        return d_2.getInt("KEY_SEPARATOR_ID", (Cursor) getItem(i));
    }

    @Override
    public final boolean isHeader(int i) {
        return getItemViewType(i) == 0;
    }

    @Override
    public final int getItemViewType(int i) {
        Cursor cursor = (Cursor) getItem(i);
        // A missing, closed or unpositioned cursor falls back to the plain row type 1001 instead
        // of reading columns.
        if (cursor == null || cursor.isClosed() || cursor.getPosition() == -1) {
            return 1001;
        }
        // Separators become headers only for a query that passes the municipality-area check.
        // Otherwise a section row takes one of the row types below.
        if (MapViewUtils.isMunicipalityArea(searchQuery) &&
                d_2.getInt("IS_SECTION_TYPE", cursor) == 1) {
            return 0;
        }
        // Rows with a picture (or accommodations) use the picture layouts when pictures are enabled
        boolean hasPicture = (!AppUtils.isBlank(d_2.getString("ZA_ZPICTURE", cursor)) ||
                "accommodation".equalsIgnoreCase(d_2.getString("ZSUBJECT_ZTYPE", cursor))) &&
                (forcePictures || d_2.getInt("ZSHOW_PICTURE", cursor) == 1);

        // For example, a tour with a picture and pictures on gives 1009, a tour without gives
        // 1011, another row with a picture gives 1010, and anything else gives 1001.
        if ("tour".equalsIgnoreCase(d_2.getString("ZSUBJECT_ZTYPE", cursor))) {
            return hasPicture ? 1009 : 1011;
        }
        return hasPicture ? 1010 : 1001;
    }

    @Override
    public void bindCursorViewHolder(ViewHolder viewHolder, Cursor cursor, int i) {
        int viewType = getItemViewType(i);
        // Headers skip the location binding and reuse the header label logic.
        if (viewType == 0) {
            bindHeaderViewHolder(viewHolder, i);
            return;
        }
        // Only holders implementing LocationCursorListener are bound. They receive the row fetched
        // again by position rather than the cursor argument.
        if (viewHolder instanceof LocationCursorListener) {
            ((LocationCursorListener) viewHolder).bind(
                    MapViewUtils.isMunicipalityArea(searchQuery),
                    location,
                    (Cursor) getItem(i));
        }
    }

    @Override
    public final long rowId(Cursor cursor) {
        return d_2.getInt("KEY_SEPARATOR_ID", cursor);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // These numbers must match those from getItemViewType. Any type other than 0, 1009, 1011
        // and 1010, in practice 1001, takes the last branches.
        if (i == 0) {
            return createHeaderViewHolder(viewGroup);
        }
        if (i == 1009) {
            // Layout and picture flag follow forcePictures, not whether the row has a picture, and
            // both tour types use the same two layouts.
            return forcePictures ?
                    new PriceCardViewHolder(
                            imageLoader,
                            true,
                            sectionIndex,
                            fixedCount,
                            listener,
                            GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_browser_list_activity_tour_item_row_new)) :
                    new PriceCardViewHolder(
                            imageLoader,
                            false,
                            sectionIndex,
                            fixedCount,
                            listener,
                            GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_browser_list_activity_tour_item_row));
        }
        if (i == 1011) {
            boolean usePictures = forcePictures;
            View itemView = GuideUtilsKt.inflateLayoutInto(
                    viewGroup,
                    usePictures ? R.layout.guide_browser_list_activity_tour_item_row_new : R.layout.guide_browser_list_activity_tour_item_row);
            return new PriceViewHolder(sectionIndex, usePictures, imageLoader, listener, itemView);
        }
        if (i == 1010) {
            // Without a section the holder gets -1 as its section id, as do the two holders below.
            int sectionId = section == null ? -1 : section.subjectId;
            // Subclasses that are a CityAreaAdapter set this flag for every holder.
            boolean isCityArea = this instanceof CityAreaAdapter;
            boolean usePictures = forcePictures;
            View itemView = GuideUtilsKt.inflateLayoutInto(
                    viewGroup,
                    usePictures ? R.layout.guide_browser_list_activity_row_new :
                            R.layout.guide_browser_list_activity_row);
            PoiViewHolder poiHolder =
                                 new ExtendedPoiViewHolder(
                                         sectionId,
                                         sectionIndex,
                                         showDistance,
                                         showPictures,
                                         isCityArea,
                                         usePictures,
                                         listener,
                                         itemView);
            // The photo part reuses the same item view, with false for its second flag and the
            // fixed count from the superclass.
            poiHolder.extraInfo = new PhotoRowHolder(usePictures, false, fixedCount, itemView);
            return poiHolder;
        } else if (forcePictures) {
            return new PoiDetailViewHolder(
                    section == null ? -1 : section.subjectId,
                    sectionIndex,
                    showDistance,
                    showPictures,
                    this instanceof CityAreaAdapter,
                    true,
                    listener,
                    GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_browser_list_activity_row_new_no_picture));
        } else {
            return new FeaturedPoiViewHolder(
                    section == null ? -1 : section.subjectId,
                    sectionIndex,
                    showDistance,
                    showPictures,
                    this instanceof CityAreaAdapter,
                    fixedCount,
                    listener,
                    GuideUtilsKt.inflateLayoutInto(viewGroup, R.layout.guide_browser_list_activity_row));
        }
    }
}
