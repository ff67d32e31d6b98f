/*
 * Shows one visit as an itinerary map row. onCreate reads the visit and its 1-based position from
 * the arguments. onViewCreated then binds the title, category, photo, position badge and tags. The
 * VisitActionsCallback methods open dialogs or queue jobs for the row's actions. The view fields
 * are null until onViewCreated sets them and null again after onDestroy.
 */
package bridenix;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.location2.BaseFragment;
import app.util2.AppUtils;
import app.util2.FontCache;
import app.concurrent.AppExecutors;
import app.dialogs3.UpgradePopupFragment;
import app.dialog.ClickActionHandler;
import app.dialog.GenericCallbackAdapter;
import app.events.ImageLoader;
import itinerary.dialogs.VisitActionsCallback;
import app.itinerary.job.ItineraryJob;
import app.guide.image.PictureHolder;
import app.poi2.PoiDialogFragment;
import app.review.dialog.RateReviewDialog;
import app.reviews.PoiReviewListDialog;
import route.RouteDialog;
import app.itinerary.action.TagPoiViewHolder;
import app.guide.utils.GuideUtilsKt;
import app.visit2.Visit;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.PositionImageView;

/**
 * One itinerary map page for a visit. poi and position come from the arguments written by
 * BrideNixPagerAdapter.
 */
public class BrideNixRowFragment extends BaseFragment implements VisitActionsCallback {
    public Visit poi;
    public PictureHolder holder;
    public View endSpace;
    public TextView titleView;
    public TextView addressView;
    public FlexboxLayout tagLayout;
    public TextView positionView;
    /**
     * Holds the 1-based value written by BrideNixPagerAdapter; the value 1 selects the first-visit
     * arguments in onDownloadRequested.
     */
    public int position;
    /**
     * Whether the visit's row shows a picture (read when the visit dialog opens): what the visit
     * names until its photo's load ends, then what the load gave (GenericCallbackAdapter kind 13).
     */
    public boolean hasPicture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poi = (Visit) GuideUtilsKt.getParcelableCompat(getArguments(), "poi", Visit.class);
        position = GuideUtilsKt.getIntArgument(getArguments(), "position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.itinerary_map_row, container, false);
    }

    @Override
    public void onDestroy() {
        // Drops the references to the visit and the views so the destroyed fragment no longer
        // holds them.
        super.onDestroy();
        poi = null;
        holder = null;
        endSpace = null;
        titleView = null;
        addressView = null;
        tagLayout = null;
        positionView = null;
    }

    @Override
    public void onNegativeBtnClick(int requestId, String name, Object item) {
        super.onNegativeBtnClick(requestId, name, item);
        // Only the delete-this-visit confirmation with a non-blank name is handled here; other
        // request ids stop after the base handling.
        if (requestId == R.string.Do_you_want_to_delete_this_visit_from_your_trip__
                && !AppUtils.isBlank(name)) {
            // The name carries ids joined by "---###---", and only the first part, the visit id,
            // is used.
            String[] ids = AppUtils.nonNullOr(name, "").split("---###---");
            int visitId = AppUtils.parseIntObject(ids[0]);
            // A visit id of zero or less queues nothing; otherwise an ItineraryJob for that id is
            // run on the disk executor and is passed this fragment.
            if (visitId > 0) {
                AppExecutors.runDisk(new ItineraryJob(visitId, 7, this));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.poiTitleTV);
        addressView = view.findViewById(R.id.poiAddressTV);
        tagLayout = view.findViewById(R.id.tagTipFL);
        // Zeroes only the top padding of the tag row, keeping its left, right and bottom padding.
        tagLayout.setPadding(tagLayout.getPaddingLeft(), 0, tagLayout.getPaddingRight(), tagLayout.getPaddingBottom());
        holder = new PictureHolder(view);
        holder.photo.setImageCallback(new GenericCallbackAdapter(this, 13));
        positionView = view.findViewById(R.id.positionTV);
        endSpace = view.findViewById(R.id.pictureEndSpace);

        titleView.setText(poi.title);
        addressView.setVisibility(View.GONE);
        boolean hasSpace = false;

        // Tours hide the photo but keep the end space. Other subjects show the photo and hide the
        // end space only when there is no picture name, no positive picture id and the subject is
        // not an accommodation. Example: a restaurant with a blank pictureName and pictureId 0
        // gets GONE, while an accommodation with the same values stays VISIBLE.
        if ("tour".equalsIgnoreCase(poi.subjectType)) {
            holder.photo.setVisible(View.GONE);
            endSpace.setVisibility(View.VISIBLE);
        } else {
            endSpace.setVisibility((AppUtils.isBlank(poi.pictureName)
                    && poi.pictureId <= 0
                    && !"accommodation".equalsIgnoreCase(poi.subjectType)) ? View.GONE : View.VISIBLE);
            holder.photo.setVisible(View.VISIBLE);
            hasPicture = !AppUtils.isBlank(poi.pictureName) || poi.pictureId > 0;
            GenericCallbackAdapter photo = holder.photo;
            ((PositionImageView) (ImageViewWithCallBack) photo.imageView).setSymbol(AppUtils.nonNullOr(poi.symbol, ""));
            ImageLoader.loadWithFallback(poi.pictureName, poi.pictureId, null, (ImageViewWithCallBack) photo.imageView);

            // A shown category line sets hasSpace, which later limits the title to one line.
            if (!AppUtils.isBlank(poi.categoryName)) {
                addressView.setVisibility(View.VISIBLE);
                addressView.setText(poi.categoryName);
                hasSpace = true;
            }
        }

        positionView.setVisibility(View.VISIBLE);
        positionView.setBackgroundColor(poi.mainColor);
        Context ctx = positionView.getContext();
        // Archived visits show their symbol in the subjects font. Other visits show the position
        // formatted for the locale, so the third visit shows 3.
        if (poi.archived) {
            positionView.setTypeface(FontCache.getSubjectsFont(ctx));
            positionView.setText(poi.symbol);
        } else {
            positionView.setTypeface(FontCache.fontFromAttr(R.style.Subhead, ctx));
            positionView.setText(AppUtils.formatLocalized(ctx, "%d", position));
        }

        // Tags are always filled; the result only decides the title's line count
        boolean hasTags = TagPoiViewHolder.fillTags(tagLayout, poi.photoUrls);
        // The title gets two lines only when there is neither a category line nor any tags under
        // it.
        if (!hasSpace && !hasTags) {
            titleView.setMaxLines(2);
        } else {
            titleView.setMaxLines(1);
        }

        view.setOnClickListener(new ClickActionHandler(this, 16));
    }

    @Override
    public void onRemoveVisit(int poiId) {
        PoiReviewListDialog.showPoiListDialog(poiId, false, getChildManagerSafe());
    }

    @Override
    public void onRatePoi(int poiId) {
        RateReviewDialog.newInstance(poiId, getChildFragmentManager());
    }

    @Override
    public void onDownloadRequested(int poiId) {
        UpgradePopupFragment.showIfNotShown((BaseActivity) getActivity());

        // For the first visit (position 1), the route dialog gets -1, -1.0, -1.0 and null in place
        // of the sort order, price range and duration, and the two trailing flags are true, false.
        // Every later visit passes its own values, with the flags false, true.
        RouteDialog.show(465, poiId,
                position == 1 ? -1 : poi.sortOrder,
                position == 1 ? -1.0 : poi.priceMin,
                position == 1 ? -1.0 : poi.priceMax,
                position == 1 ? null : poi.durationText,
                position == 1, position != 1, getChildFragmentManager(), getActivity());
    }

    @Override
    public void onVisitMoved(int visitId, int movedDirection, int tripGroupId, int busStopAbove, String durationText, boolean initialItem) {
        FragmentManager fm = getChildManagerSafe();

        // Only the visit id, direction, trip group, bus stop, duration text and initialItem come
        // from the callback; every other argument is a fixed value.
        PoiDialogFragment.showDialog(PoiDialogFragment.createArguments(
                21001,
                visitId,
                -1,
                -1,
                -1,
                -1, initialItem,
                tripGroupId, -500.0, -500.0, movedDirection, durationText, null,
                null, -1, busStopAbove,
                -1, -1, true, false, false), fm);
    }
}
