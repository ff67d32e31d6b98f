/*
 * Hosts a ViewPager2 of coupon pages for one place. onCreate reads the page identifiers from the
 * argument bundle. onViewCreated styles the back and share buttons, builds a GuidePagerAdapter and
 * submits at most one TripVisit. onClick acts on whichever visit the pager currently shows. With
 * no subject id in the arguments, the guide screen is started instead of filling the pager. The
 * adapter, pager and listeners stay in fields until onDestroy, which unregisters the page
 * callback, detaches the adapter and removes the repository observer before dropping each
 * reference.
 */
package com.velbevik.view.poi.items.pager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.location2.BaseFragment;
import app.location2.ReadyCheck;

import app.guide3.GuideDataLoader2;

import app.trip.callbacks.PageChangeDispatcher;

import app.guide.ui.ChangeObserver;

import app.guide.theme.ThemeColors;

import app.trip.data.TripVisit;

import app.cursor.loader.TripDatesViewModelProvider;

import app.concurrent.AppExecutors;

import app.guides.ActionTask;

import app.guide.article.MapDataTask;

import app.poi.sync.DispatchRunnable;

import app.dialog.ClickActionHandler;

import app.task2.GuidePagerAdapter;

import app.guide.utils.GuideUtilsKt;

import app.util2.Analytics;
import app.util2.UsageTracker;

import compat.ColorCompat;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.browse.list.coupon.GuideBrowserCouponListActivity;
import com.velbevik.view.guide.GuideActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class PoiCouponPagerFragment extends BaseFragment implements View.OnClickListener, ReadyCheck {

    public PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(this, 7);

    public TripDatesViewModelProvider lifecycleHelper;
    public ChangeObserver dataSetListener = new ChangeObserver(this, 8);

    public TextView shareButton, favoriteButton, backButton;
    public ViewPager2 pager;
    public GuidePagerAdapter adapter;

    public ThemeColors colorHelper;
    public int colorRed, colorGreen, colorBlue;
    public int textColorPressed, textColorDisabled;
    /**
     * ColorStateList checks these state sets in order and the first match wins, so pressed beats
     * disabled; the empty set matches any state and must stay last as the default.
     */
    public int[][] stateColors = {{ android.R.attr.state_pressed }, { -android.R.attr.state_enabled }, {}};


    public int mode;

    /**
     * Stays -1 when the arguments hold no SUBJECT_ID_1, and onViewCreated treats -1 as "no
     * subject".
     */
    public int subjectId = -1;

    /**
     * Page position from the arguments, stored as the visitId of the single page built in
     * onViewCreated.
     */
    public int currentPosition = 0;

    public int poiId;
    public int mPoiId;
    public int dayNumber;
    public int periodType;

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);


        Bundle startArgs = this.getArguments();
        if (startArgs != null) {
            // Bundle.getInt returns the default, or 0 in the one-argument form, for an absent key,
            // so missing ids end up 0 and fail the positive-id check in onViewCreated.
            mode = startArgs.getInt("mode_poi_dialog", 0);
            subjectId = startArgs.getInt("SUBJECT_ID_1", -1);
            currentPosition = startArgs.getInt("CURRENT_POSITION_POI", 0);
            poiId = startArgs.getInt("ID_POI_KEY");
            mPoiId = startArgs.getInt("ID_M_POI_KEY");
            dayNumber = startArgs.getInt("KEY_DAY_NUMBER");
            periodType = startArgs.getInt("KEY_PERIOD_TYPE");
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(R.layout.guide_html_poi_coupon_pager_activity, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        adapter = null;

        if (pager != null) {
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
            pager.setAdapter(null);
            pager = null;
        }

        pageChangeCallback = null;

        shareButton = null;
        favoriteButton = null;
        backButton = null;

        if (lifecycleHelper != null) {
            lifecycleHelper.removeRepositoryObserver(dataSetListener);
            lifecycleHelper = null;
        }
        dataSetListener = null;

        colorHelper = null;
        stateColors = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        Context context = getContext();
        colorHelper = new ThemeColors(context);

        final int coloursGlob = ColorCompat.getColor(context, R.color.darkGreyColor_shadow);

        // Shift binds tighter than the mask, so these take the red, green and blue bytes of the
        // shadow color; its alpha byte is dropped and set again below.
        colorRed = coloursGlob >> 16 & 0xFF;
        colorGreen = coloursGlob >> 8 & 0xFF;
        colorBlue = coloursGlob & 0xFF;

        textColorPressed = ColorCompat.getColor(context, R.color.bottomBarTextIconColor_pressed);
        textColorDisabled = ColorCompat.getColor(context, R.color.ultraLightGreyColor);

        backButton = view.findViewById(R.id.backBtn);
        backButton.setOnClickListener(new ClickActionHandler(this, 29));

        favoriteButton = view.findViewById(R.id.favoriteBtn);
        if (favoriteButton != null) {
            // Hidden on this screen; the listener still routes any click on it to the favoriteBtn
            // branch of onClick.
            favoriteButton.setVisibility(View.GONE);
            favoriteButton.setOnClickListener(this);
        }

        shareButton = view.findViewById(R.id.shareBtn2);
        shareButton.setOnClickListener(this);

        int argb;

        final int blend = colorHelper.blendColor(0f, true);
        final int[] colors = { textColorPressed, textColorDisabled, blend };
        final ColorStateList buttonTextColors = new ColorStateList(stateColors, colors);

        shareButton.setTextColor(buttonTextColors);
        backButton.setTextColor(buttonTextColors);

        // Fixed 30% opacity: 0.3 × 255 = 76.5, cast down to alpha 76, applied to the shadow
        // color's RGB as the button backdrop.
        argb = (int)(Math.max(0.0f, 0.3f) * 255.0f);
        argb = Color.argb(argb, colorRed, colorGreen, colorBlue);

        shareButton.setBackgroundColor(argb);
        backButton.setBackgroundColor(argb);

        pager = view.findViewById(R.id.pager);
        // The adapter gets the child fragment manager and the view lifecycle, not the fragment's
        // own lifecycle.
        adapter = new GuidePagerAdapter(mode, false, getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
        pager.setAdapter(adapter);

        UsageTracker.trackActivity(getContext(), "Browser-coupon");

        // With -1 the guide screen is opened and the pager is left without data.
        if(subjectId == -1){
            GuideActivity.start(getActivity());
        } else {
            List<TripVisit> pageList = new ArrayList<>();
            // A page is built only when at least one id is positive; otherwise an empty list is
            // submitted. Example: poiId 0 and mPoiId 12 still yields one page.
            if(mPoiId > 0 || poiId > 0){
                TripVisit visit = new TripVisit(poiId,mPoiId,dayNumber,periodType, "coupon",true);
                visit.visitId = currentPosition;
                pageList.add(visit);
            }
            adapter.submitList((List) pageList, new DispatchRunnable(this, 24));
        }
    }

    @Override
    public final void onClick(@NonNull View clickedView) {
        final int actionId = clickedView.getId();

        // Both branches read the visit on the pager's current page; it stays null if onDestroy has
        // already released the adapter or pager.
        TripVisit vbo = null;
        if (R.id.favoriteBtn == actionId) {
            if (adapter != null && pager != null) {
                vbo = (TripVisit)adapter.getItem(pager.getCurrentItem());
            }
            if (vbo != null) {
                AppExecutors.runDisk(new MapDataTask(this, vbo, 25));
            }
        }
        else if (R.id.shareBtn2 == actionId) {
            if (adapter != null && pager != null) {
                vbo = (TripVisit)adapter.getItem(pager.getCurrentItem());
            }
            if (vbo != null) {
                final int tripId = vbo.tripId;

                // Share analytics are logged only for a positive trip id, but the loader below
                // still runs for any visit.
                if (tripId > 0) {
                    Analytics.logShare(getContext(), tripId, "poi");
                }

                final int rowId = vbo.rowId;
                FragmentActivity activity = getActivity();
                // The loader is given the activity itself, so it is queued only while that
                // activity is still available.
                if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                    AppExecutors.runDisk(new GuideDataLoader2(activity, rowId, 4));
                }
            }
        }
    }

    @Override
    public final boolean isReady() {
        // Opens the coupon list for subjectId and always reports false.
        GuideBrowserCouponListActivity.start(subjectId, getActivity());
        return false;
    }

    @Override
    public final void onRetry() {
        FragmentActivity context = getActivity();

        // A detached fragment has no activity, so nothing is queued.
        if (context == null) {
            return;
        }

        AppExecutors.runDisk(new ActionTask(3, context));
    }

    @Override
    public final void goBack() {
        Fragment parent = getParentFragment();

        // Inside a dialog fragment, back only dismisses that dialog; otherwise the host activity,
        // cast to BaseActivity, handles back.
        if (parent instanceof DialogFragment) {
            ((DialogFragment)parent).dismiss();
            return;
        }

        ((BaseActivity)getActivity()).backButton();
    }
}
