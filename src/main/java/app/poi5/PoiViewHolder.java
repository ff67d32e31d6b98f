/*
 * Binds one Visit into an itinerary row. The constructor looks up and wires the row's views once,
 * and bind, which RecyclerView may call many times on the same holder, resets and sets their
 * states from the visit. bind runs the superclass bind and copies the visit's entry fields onto
 * the holder. It then either hides the time banner, shows start and end times, or shows a
 * duration. Finally it fills the nested POI list, the documents, both tag rows and the footer.
 */
package app.poi5;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;

import app.adapter.MultiTypeAdapter;
import app.cosmos.util.RecyclerSetup;
import app.delegate.PoiHelper;
import app.dispatch.CacheManager;
import app.itinerary.ui.ActionClickListener;
import app.itinerary.ui.ClickHandler;
import app.support.TypedHolder;
import app.ui.CreatorBadgeHolder;
import app.util2.AppUtils;
import app.visit2.Visit;
import itinerary.DayActions;
import itinerary3.ItineraryRowAdapter;
import visititem.PoiItemViewHolder;
import schedule.TimePeriod;

import java.util.List;

public final class PoiViewHolder extends PoiItemViewHolder {
    public final CreatorBadgeHolder headerBinder;
    public final View rateItButton;
    public final TextView iconActivityView;
    public final TextView startTimeView;
    public final TextView endTimeView;
    public final FlexboxLayout tagLayout;
    public final ItineraryRowAdapter poiAdapter;
    public final View bannerTimeLayout;
    public final View timeSeparatorView;
    public final TextView timeStartSeparatorView;
    public final FlexboxLayout otherUserLayout;
    public final CacheManager footerBinder;
    public final TypedHolder ratingBinder;

    public PoiViewHolder(View view, int poiId, DayActions ActionHandler) {
        super(view, poiId, ActionHandler);

        headerBinder = new CreatorBadgeHolder(view, 1);
        rateItButton = view.findViewById(R.id.rateItBtn);
        // Hidden until bind decides from the offline flag and canRate; rate clicks reach the
        // DayActions handler with code 2.
        rateItButton.setVisibility(View.GONE);
        rateItButton.setOnClickListener(new ActionClickListener(this, ActionHandler, 2));

        iconActivityView = view.findViewById(R.id.iconActivity);
        startTimeView = view.findViewById(R.id.startTimeTV);
        endTimeView = view.findViewById(R.id.endTimeTV);
        RecyclerView poiList = view.findViewById(R.id.poiLV);
        RecyclerSetup.setupList(poiList, false, 5, poiList.getContext());

        poiAdapter = new ItineraryRowAdapter(ActionHandler, 1);
        poiList.setAdapter(poiAdapter);

        bannerTimeLayout = view.findViewById(R.id.bannerTimeLL);
        timeSeparatorView = view.findViewById(R.id.timeSeparatorTV);
        timeStartSeparatorView = view.findViewById(R.id.timeStartSeparatorTV);
        tagLayout = view.findViewById(R.id.tagFL);
        otherUserLayout = view.findViewById(R.id.otherUserFL);

        // Taps on the content area reach the DayActions handler through a ClickHandler carrying
        // this row's poiId.
        view.findViewById(R.id.contentLayoutLL)
                .setOnClickListener(new ClickHandler(this, poiId, ActionHandler, 1));

        footerBinder = new CacheManager(view, ActionHandler);
        ratingBinder = new TypedHolder(view, ActionHandler);
    }

    @Override
    public final void bind(Visit poi, int position) {
        // Read once; it drives both the rate button and the tag rows below.
        boolean offline = poi.offline;

        super.bind(poi, position);

        headerBinder.container.setVisibility(View.GONE);
        // Reset first because only the time branch makes the icon visible; otherwise a recycled
        // row could keep an earlier visit's icon.
        if (iconActivityView != null) iconActivityView.setVisibility(View.GONE);

        groupIndex = poi.groupIndex;
        entryId = poi.entryId;
        entryKind = poi.entryKind;
        entryLabel = poi.entryLabel;
        entryInfo = poi.entryInfo;
        periodId = poi.periodId;

        // Provisional: the banner check below can still hide the button, for instance on a day
        // card.
        boolean hasReview = !offline && poi.canRate;
        rateItButton.setVisibility(hasReview ? View.VISIBLE : View.GONE);

        String startTime = poi.startTime;
        String endTime = poi.endTime;
        String duration = poi.durationText;
        String activityIcon = poi.activityIcon;

        boolean noTime = AppUtils.isBlank(activityIcon) && AppUtils.isBlank(endTime) && AppUtils.isBlank(startTime) && AppUtils.isBlank(duration);
        // Checks if it is in the first position (position 0) and its period id is equal to TimePeriod.DAY.id
        boolean isDayCard  = position == 0 && poi.periodId == TimePeriod.DAY.id;
        // Example: all four strings blank with canRate false, or the first row of the day period,
        // gets no banner and no rate button whatever hasReview was.
        if((noTime && !poi.canRate) || isDayCard){
            bannerTimeLayout.setVisibility(View.GONE);
            rateItButton.setVisibility(View.GONE);
        } else {
            // Time mode wins when duration is blank or either time is set, so start 09:00 with
            // duration 2h shows the time only. A blank visit with canRate true also lands here,
            // showing the banner with both time views hidden.
            if (AppUtils.isBlank(duration) || !AppUtils.isBlank(startTime) || !AppUtils.isBlank(endTime)) {
                timeStartSeparatorView.setText(R.string.timeIcon);
                bannerTimeLayout.setVisibility(View.VISIBLE);
                if (!AppUtils.isBlank(startTime)) {
                    // The banner is visible here, with or without a start or end time.
                    bannerTimeLayout.setVisibility(View.VISIBLE);
                    timeStartSeparatorView.setVisibility(View.VISIBLE);
                    startTimeView.setVisibility(View.VISIBLE);
                    startTimeView.setText(startTime);
                } else {
                    timeStartSeparatorView.setVisibility(View.GONE);
                    startTimeView.setVisibility(View.GONE);
                }
                if (!AppUtils.isBlank(endTime)) {
                    bannerTimeLayout.setVisibility(View.VISIBLE);
                    endTimeView.setText(endTime);
                    timeSeparatorView.setVisibility(View.VISIBLE);
                    endTimeView.setVisibility(View.VISIBLE);
                } else {
                    timeSeparatorView.setVisibility(View.GONE);
                    endTimeView.setVisibility(View.GONE);
                }
                // The icon is only ever shown here; the reset above covers the hidden case.
                if (iconActivityView != null && !AppUtils.isBlank(activityIcon)) {
                    iconActivityView.setVisibility(View.VISIBLE);
                    iconActivityView.setText(activityIcon);
                }

            } else {
                // Reached only when duration is set and both times are blank: a duration of 2h
                // appears in the start slot behind the duration icon, with the end part hidden.
                bannerTimeLayout.setVisibility(View.VISIBLE);
                timeStartSeparatorView.setVisibility(View.VISIBLE);
                timeStartSeparatorView.setText(R.string.durationIcon);
                startTimeView.setVisibility(View.VISIBLE);
                startTimeView.setText(duration);
                timeSeparatorView.setVisibility(View.GONE);
                endTimeView.setVisibility(View.GONE);
            }
        }

        poiAdapter.submitList(poi.poiIds, null);
        ((View) ratingBinder.first).setVisibility(AppUtils.isEmptyList(poi.documents) ? View.GONE : View.VISIBLE);
        ((MultiTypeAdapter) ratingBinder.second).submitList((List) poi.documents, null);

        // One helper fills both rows: extraInfo goes to otherUserLayout and localizedName to
        // tagLayout, each with the offline flag.
        PoiHelper.bindTransportTags(otherUserLayout, poi.extraInfo, offline);
        PoiHelper.bindTransportTags(tagLayout, poi.localizedName, offline);
        footerBinder.bindItinerary(poi);
    }
}
