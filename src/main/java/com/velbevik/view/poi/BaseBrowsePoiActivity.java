/*
 * Base for a single-POI browse screen. A ViewPager2 shows PoiPagerAdapter pages, and share and
 * back buttons overlay a banner whose colors follow a MotionLayout transition. onCreateValidate
 * reads the subject id from preferences. If none is stored, it clears the browse keys and opens
 * GuideActivity. It then submits one TripVisit built from the stored row and selection ids.
 * Transition callbacks coming from the current page recolor the banner, edge view and buttons by
 * progress. Share and item selection both act on the current page's TripVisit. Keys here are built
 * from BrowseResultPoiGeofenceActivity's class name rather than the runtime class.
 */
package com.velbevik.view.poi;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.trip.callbacks.PageChangeDispatcher;
import app.dialog.ClickActionHandler;
import contentcompat.ColorCompat;
import app.config.defaults.AppConfig;
import app.delegate.PoiHelper;
import app.dialogs3.IntListener;
import app.dialogs3.ShareOptionsDialog;
import app.dispatch.LifecycleHelper;
import app.livedata.VccViewModel;
import motion.MotionTransitionListener;
import poi3.PoiPagerAdapter;
import app.poi2.PoiObserver;
import app.poi2.PoiTouchListener;
import app.locale.UserPrefs;
import app.poi.sync.DispatchRunnable;
import app.guide.theme.ThemeColors;
import app.util2.Analytics;
import app.util2.UsageTracker;
import app.trip.data.TripVisit;
import app.ui.BaseTask;
import viewmodel.BaseViewModel;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.TitledItem;
import com.velbevik.view.guide.GuideActivity;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseBrowsePoiActivity extends BaseActivity implements TitledItem, View.OnClickListener, IntListener, MotionTransitionListener {

    public static final int INITIAL_VALUE = 0;

    public PoiPagerAdapter adapter;
    public ViewPager2 pager;
    public TextView shareBtn;
    public TextView backBtn;
    /**
     * Supplies the top-bar RGB channels and blendColor, which gives the button text color for a
     * given progress.
     */
    public ThemeColors colorInterpolator;
    public View bannerView;
    public View fakeEdgeView;
    /**
     * -1 marks "no subject"; it starts at -1 so onCreateValidate reads the stored value.
     */
    public int savedId = -1;
    public int pressedTextColor;
    /**
     * Order matches the color arrays built later: pressed, not enabled, then the empty default
     * set. The default set must stay last, because ColorStateList picks the first set that
     * matches.
     */
    public int[][] textColorStates = new int[][]{
            new int[]{android.R.attr.state_pressed},
            new int[]{-android.R.attr.state_enabled},
            new int[]{},
    };
    public int ultraLightGreyColor;
    /**
     * The shadow color's RGB is split once so the alpha can change on each frame.
     */
    public int shadowRed, shadowGreen, shadowBlue;
    public PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(this, 5);
    public VccViewModel observer;
    public PoiObserver observerCallback = new PoiObserver(this, 0);
    public LifecycleHelper subscription;

    @Override
    public void backButton() {
        // Handled in subclasses
    }

    @Override
    public String getSubtitle() {
        // Uses BrowseResultPoiGeofenceActivity's name rather than getClass(), so the key does not
        // depend on the runtime class.
        String name = BrowseResultPoiGeofenceActivity.class.getName();
        AppConfig.getInstance(getApplicationContext());
        return "id_poi_key_of_br_" + name + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getTitleKey() {
        String name = BrowseResultPoiGeofenceActivity.class.getName();
        AppConfig.getInstance(getApplicationContext());
        return "KY_CURRENT_SUBJECT_" + name + "_" + AppConfig.keySuffix;
    }

    @Override
    public void onClick(View v) {
        if (isFinishing()) return;
        int id = v.getId();
        if (id == R.id.shareBtn2) {
            // Null once adapter or pager is gone, for example after onDestroy.
            TripVisit dataItem = adapter != null && pager != null ? (TripVisit) adapter.getItem(pager.getCurrentItem()) : null;
            if (dataItem != null) {
                int tripId = dataItem.tripId;
                final int rowId = dataItem.rowId;
                String subjectType = dataItem.subjectType;
                // equalsIgnoreCase returns false for a null subjectType, so a missing type takes
                // the else branch.
                if ("accommodation".equalsIgnoreCase(subjectType)) {
                    ShareOptionsDialog.showShareOptions(rowId, getSupportFragmentManager());
                } else {
                    // A share is logged only for a positive trip id, but the POI action is
                    // launched either way.
                    if (tripId > 0) {
                        Analytics.logShare(getApplicationContext(), tripId, "poi");
                    }
                    PoiHelper.launchPoiAction(rowId, tripId, 0, null, this);
                }
            }
        }
    }

    @Override
    public void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        UsageTracker.trackActivity(getApplicationContext(), "POI");
        setContentView(R.layout.guide_html_poi_pager_activity);
        Context context = getApplicationContext();
        colorInterpolator = new ThemeColors(context);
        bannerView = findViewById(R.id.bannerPoiViewFL);
        bannerView.setOnTouchListener(new PoiTouchListener(0));
        bannerView.setBackgroundColor(Color.TRANSPARENT);
        fakeEdgeView = findViewById(R.id.fakeEdgeView);
        int darkGreyColor = ColorCompat.getColor(context, R.color.darkGreyColor_shadow);
        // Example: 0x80402010 gives red 0x40, green 0x20 and blue 0x10; the alpha byte is dropped.
        shadowRed = (darkGreyColor >> 16) & 0xff;
        shadowGreen = (darkGreyColor >> 8) & 0xff;
        shadowBlue = darkGreyColor & 0xff;
        pressedTextColor = ColorCompat.getColor(context, R.color.bottomBarTextIconColor_pressed);
        ultraLightGreyColor = ColorCompat.getColor(context, R.color.ultraLightGreyColor);
        pager = (ViewPager2) findViewById(R.id.pager);
        adapter = new PoiPagerAdapter(101000, false, getSupportFragmentManager(), getLifecycle());
        pager.setAdapter(adapter);
        shareBtn = (TextView) findViewById(R.id.shareBtn2);
        shareBtn.setOnClickListener(this);
        backBtn = (TextView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new ClickActionHandler(this, 17));
        // 127 of 255 is roughly half opacity. It applies to the button backgrounds until the first
        // transition callback replaces it.
        int ALPHA = Math.abs(127);
        int dimShadowColor = Color.argb(ALPHA, shadowRed, shadowGreen, shadowBlue);
        shareBtn.setBackgroundColor(dimShadowColor);
        backBtn.setBackgroundColor(dimShadowColor);
        // Text colors start from blendColor at progress 0, matching the start of a transition.
        ColorStateList acceptCStates = new ColorStateList(textColorStates, new int[]{pressedTextColor, ultraLightGreyColor, colorInterpolator.blendColor(0, true)});
        shareBtn.setTextColor(acceptCStates);
        backBtn.setTextColor(acceptCStates);
        BaseTask pref = UserPrefs.getInstance(getApplicationContext());
        // If nothing selected, read the stored subject
        if (savedId == -1) {
            savedId = pref.getInt(0, getTitleKey());
        }
        // No valid subject: clear the browse keys and go back to the guide
        if (savedId == -1) {
            // currentSubjectKey and getTitleKey() are the same key. Execution continues
            // after the guide starts, so the pager below is still populated.
            String currentSubjectKey = getTitleKey();
            String name = BrowseResultPoiGeofenceActivity.class.getName();
            AppConfig.getInstance(getApplicationContext());
            // Built inline with the same name-plus-suffix pattern that the key getters use.
            String searchOpenKey = "is_search_open_" + name + "_" + AppConfig.keySuffix;
            AppConfig.getInstance(getApplicationContext());
            String messageKey = "mess_" + name + "_" + AppConfig.keySuffix;
            pref.removeKeys(
                    currentSubjectKey,
                    searchOpenKey,
                    messageKey,
                    getTitleKey(),
                    getSubtitle(),
                    getSelectionKey()
            );
            GuideActivity.start(this);
        }
        // The returned binding is kept so that onDestroy can unbind it.
        subscription = LifecycleHelper.bind(new PoiObserver(this, 1), this);

        ArrayList<TripVisit> data = new ArrayList<>();
        // The page is keyed by the row id stored under getSubtitle(). The trip and other ids are
        // -1 and the subject type is null; the visit id comes from the selection key.
        TripVisit dataItem = new TripVisit(UserPrefs.getInstance(getApplicationContext()).getInt(0, getSubtitle()), -1, -1,
                -1, null, true);
        dataItem.visitId = UserPrefs.getInstance(getApplicationContext()).getInt(0, getSelectionKey());
        data.add(dataItem);
        // The list holds exactly one item, and DispatchRunnable is passed along as the submit
        // callback.
        adapter.submitList((List) data, new DispatchRunnable(this, 11));
    }

    /**
     * Fields are nulled after teardown. isSelectedItem then returns false, so the transition
     * callbacks never reach applyScrollAlpha, whose views are gone.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        adapter = null;
        if (pager != null) {
            // The callback is unregistered before the adapter is detached and the pager reference
            // is dropped.
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
            pager.setAdapter(null);
            pager = null;
        }
        pageChangeCallback = null;
        shareBtn = null;
        backBtn = null;
        bannerView = null;
        textColorStates = null;
        fakeEdgeView = null;
        // The observer is removed from its repository before both references are cleared.
        app.viewmodel.base.BaseViewModel.removeObserverFromRepository(observer, observerCallback);
        observer = null;
        observerCallback = null;
        LifecycleHelper.unbind(subscription);
        subscription = null;
    }

    @Override
    public final void onTransitionStarted(MotionLayout motionLayout) {
        // The tag must hold an Integer item id, because the cast unboxes it without a check.
        int tag = (int) motionLayout.getTag(R.string.view_position_key);
        if (!isSelectedItem(tag)) return;
        applyScrollAlpha(motionLayout.getProgress());
    }

    @Override
    public final void onTransitionChange(int i, MotionLayout motionLayout) {
        int tag = (int) motionLayout.getTag(R.string.view_position_key);
        if (!isSelectedItem(tag)) return;
        applyScrollAlpha(motionLayout.getProgress());
    }

    /**
     * Uses the supplied progress, while the two callbacks above read it from the layout.
     */
    @Override
    public final void onTransitionProgress(MotionLayout motionLayout, float progress) {
        int tag = (int) motionLayout.getTag(R.string.view_position_key);
        if (!isSelectedItem(tag)) return;
        applyScrollAlpha(progress);
    }

    @Override
    public final void onTransitionCompleted(MotionLayout motionLayout) {
    }

    @Override
    public final void onItemSelected(int positionInsteadItemId) {
        TripVisit dataItem = adapter != null && pager != null ? (TripVisit) adapter.getItem(pager.getCurrentItem()) : null;
        if (dataItem == null) return;
        PoiHelper.launchPoiAction(dataItem.rowId, dataItem.tripId, positionInsteadItemId, null, this);
    }

    /**
     * Example: suffix "x" gives
     * "current_selection_com.velbevik.view.poi.BrowseResultPoiGeofenceActivity_x".
     */
    public final String getSelectionKey() {
        String name = BrowseResultPoiGeofenceActivity.class.getName();
        AppConfig.getInstance(getApplicationContext());
        return "current_selection_" + name + "_" + AppConfig.keySuffix;
    }

    public abstract MatrixCursor buildCursor();

    /**
     * Returns true only when the item id of the pager's current page equals the tag. Example:
     * current item id 42 and tag 42 gives true; tag 41 gives false, so off-screen pages do not
     * recolor the banner.
     */
    public final boolean isSelectedItem(int id) {
        if (pager == null || adapter == null) return false;
        int currentItem = pager.getCurrentItem();
        long itemId = adapter.getItemId(currentItem);
        return itemId == id;
    }

    /**
     * Maps progress from 0 to 1 onto the banner. Edge alpha equals progress, banner alpha is
     * 255×progress on the top-bar color, and the shadow alpha falls from 0.3 to 0. Example:
     * progress 0.5 gives banner alpha 127 and shadow alpha (int)(255×0.15) = 38.
     */
    public final void applyScrollAlpha(float progress) {
        fakeEdgeView.setAlpha(progress);
        int alpha = (int) (255 * progress);
        bannerView.setBackgroundColor(Color.argb(alpha, colorInterpolator.topBarBkgR, colorInterpolator.topBarBkgG, colorInterpolator.topBarBkgB));
        ColorStateList arrowCStates = new ColorStateList(textColorStates, new int[]{pressedTextColor, ultraLightGreyColor, colorInterpolator.blendColor(progress, true)});
        shareBtn.setTextColor(arrowCStates);
        backBtn.setTextColor(arrowCStates);
        float ALPHA_RATIO = 0.3f;
        // Math.max clamps the alpha at 0 when progress exceeds 1.
        int dimAlpha = (int) (255 * Math.max(0, ALPHA_RATIO - progress * ALPHA_RATIO));
        int dimShadowColor = Color.argb(dimAlpha, shadowRed, shadowGreen, shadowBlue);
        shareBtn.setBackgroundColor(dimShadowColor);
        backBtn.setBackgroundColor(dimShadowColor);
    }
}
