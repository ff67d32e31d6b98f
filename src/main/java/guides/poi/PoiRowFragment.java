/*
 * Shows one point of interest as a row with title, category, picture, rating, price, tags, a
 * position badge and an add-to-list button. onCreate reads the Poi and its 1-based order from the
 * arguments, and onViewCreated binds every view from that Poi. The fragment therefore needs a
 * "poi" argument, as PoiPagerAdapter supplies. Whether the row has a picture or tags decides how
 * many lines the title may use.
 */
package guides.poi;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.itinerary.action.TagPoiViewHolder;
import app.util2.FontCache;
import app.util2.UserPreferences;
import app.util2.AppUtils;
import app.events.ImageLoader;
import app.location2.BaseFragment;
import app.guide.utils.GuideUtilsKt;
import app.dialog.GenericCallbackAdapter;
import app.guide.image.PictureHolder;
import app.clicks.ViewClickDispatcher;
import app.itinerary.ui.ActionClickListener;
import app.visit2.Visit;
import app.poi3.Poi;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;
import com.velbevik.view.component.AddRemoveButtonTextView;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.PositionImageView;
import com.velbevik.view.component.RatingTextView;

public class PoiRowFragment extends BaseFragment {
    public Poi poi;
    public int order;

    public TextView positionView;
    public TextView addressView;
    public TextView titleView;
    public AddRemoveButtonTextView addToListButton;
    public RatingTextView ratingView;
    public FlexboxLayout tagLayout;
    public PictureHolder picture;
    public View pictureSpaceView;

    /**
     * The 0-based counterpart of order, set in onViewCreated.
     */
    public int index;
    public boolean initialized;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            poi = (Poi) getArguments().getParcelable("poi");
            order = GuideUtilsKt.getIntArgument(getArguments(), "order");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guide_browser_map_activity_map_row, container, false);
    }

    /**
     * Drops the Poi and these view references when the fragment is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        poi = null;
        picture = null;
        pictureSpaceView = null;
        titleView = null;
        addressView = null;
        tagLayout = null;
        positionView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addToListButton = view.findViewById(R.id.addToPoiListTB);
        addToListButton.setOnClickListener(new ViewClickDispatcher(this, 8));
        titleView = view.findViewById(R.id.poiTitleTV);
        ratingView = view.findViewById(R.id.poiRatingBarRB);
        addressView = view.findViewById(R.id.poiAddressTV);
        tagLayout = view.findViewById(R.id.tagTipFL);
        tagLayout.setPadding(tagLayout.getPaddingLeft(), 0, tagLayout.getPaddingRight(), tagLayout.getPaddingBottom()); // top padding set to 0
        picture = new PictureHolder(view);
        picture.photo.setImageCallback(new GenericCallbackAdapter(this, 22));
        positionView = view.findViewById(R.id.positionTV);
        positionView.setVisibility(View.VISIBLE);
        pictureSpaceView = view.findViewById(R.id.pictureEndSpace);

        view.setOnClickListener(new ActionClickListener(this, view, 29));

        final int currentShareId = UserPreferences.getShareId(getContext());
        final Poi poi = this.poi;
        int poiId = poi.primaryKey;
        index = order - 1;
        titleView.setText(poi.name);
        boolean hasPicture = true;
        // A "tour" subject, in any letter case, hides the address and picture, keeps the spacer
        // and counts as having no picture. Other subjects show the category and load the picture,
        // and show the spacer only when pictureName is not blank.
        if ("tour".equalsIgnoreCase(poi.subjectType)) {
            addressView.setVisibility(View.GONE);
            picture.photo.setVisible(View.GONE);
            pictureSpaceView.setVisibility(View.VISIBLE);
            hasPicture = false;
        } else {
            int spaceVis = AppUtils.isBlank(poi.pictureName) ? View.GONE : View.VISIBLE;
            pictureSpaceView.setVisibility(spaceVis);
            picture.photo.setVisible(View.VISIBLE);
            GenericCallbackAdapter image = picture.photo;
            ((PositionImageView) image.imageView).setSymbol(AppUtils.nonNullOr(poi.symbol, ""));
            ImageLoader.loadWithFallback(poi.pictureName, poi.pictureId, null, (ImageViewWithCallBack) image.imageView);
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(poi.categoryName);
        }
        if (poi.isSelected) {
            ratingView.setRating(poi.rating);
        } else {
            ratingView.setRating(-1);
        }

        // The button appears only when Visit.isInvalid holds for the current share id and this
        // Poi. It is unchecked only when the Poi is usedInTrip with orderIndex 1, so usedInTrip
        // false gives checked whatever the orderIndex.
        if (Visit.isInvalid(currentShareId, poi)) {
            addToListButton.setVisibility(View.VISIBLE);
            boolean isChecked = !poi.usedInTrip || (poi.orderIndex != 1);
            addToListButton.setChecked(isChecked);
        } else {
            addToListButton.setVisibility(View.GONE);
        }

        // A null citySku counts as empty and so shows the price; only a sku containing "_mtrip"
        // hides it.
        String citySku = AppUtils.nonNullOr(poi.citySku, "");
        boolean allowPrice = !citySku.contains("_mtrip");

        if (allowPrice) {
            ratingView.setPrice(poi.priceRange);
        }

        // Archived entries draw the symbol with getMtripFont and others with getSubjectsFont.
        Typeface font = poi.archived ? FontCache.getMtripFont(positionView.getContext())
                : FontCache.getSubjectsFont(positionView.getContext());
        positionView.setTypeface(font);
        positionView.setText(poi.symbol);
        positionView.setBackgroundColor(poi.mainColor);

        boolean hasTags = TagPoiViewHolder.fillTags(tagLayout, poi.photoUrls);

        // The title may take two lines only when the row has neither a picture nor tags, for
        // example a tour whose fillTags returned false.
        if (!hasPicture && !hasTags) {
            titleView.setMaxLines(2);
        } else {
            titleView.setMaxLines(1);
        }
    }

}
