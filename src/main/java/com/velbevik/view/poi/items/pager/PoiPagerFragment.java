/*
 * Shows a ViewPager2 of place detail pages whose header fades with each page's MotionLayout
 * progress. onCreate reads the page identifiers and the cached last location. onViewCreated fills
 * the adapter either from a TripDatesViewModelProvider in mode 161000 or with one TripVisit built
 * from the arguments. The MotionProgressListener callbacks act only for the page on screen, as
 * checked by isCurrentPoi, and drive updateHeaderAlpha. Share clicks and onItemSelected both reach
 * PoiHelper.launchPoiAction for the current visit. Dialog button callbacks go to an
 * ActivityNavigator created only in modes 101000 and 131000.
 */
package com.velbevik.view.poi.items.pager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.location2.BaseFragment;

import app.cursor.loader.TripDatesViewModelProvider;

import app.transport.TaskDispatcher;

import app.trip.callbacks.PageChangeDispatcher;

import app.guide.ui.ChangeObserver;

import app.util2.Analytics;

import motion.MotionProgressListener;

import app.dispatch.LifecycleHelper;

import app.dialogs3.IntListener;
import app.dialogs3.ShareOptionsDialog;

import app.delegate.PoiHelper;

import app.guide.theme.ThemeColors;

import app.location.LocationCache;

import app.calendar.DateChangeListener;

import app.task2.ActionClickListener;

import app.poi2.PoiTouchListener;

import app.guide.utils.GuideUtilsKt;

import app.trip.data.TripVisit;

import poi3.PoiPagerAdapter;

import compat.ColorCompat;

import navigation.ActivityNavigator;

import delayed.DelayedTask;

import deletion.DeleteTaskFactory;

import com.globus.cosmos.guides.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class PoiPagerFragment extends BaseFragment implements View.OnClickListener,
		IntListener, MotionProgressListener {

	/**
	 * Only a location delivered with this request type replaces userLocation in
	 * onLocationReceived.
	 */
	private static final int REQUEST_LOCATION_UPDATES = 731;

	/**
	 * Starts as the last cached location and is later replaced only by onLocationReceived; in mode
	 * 161000 onViewCreated passes it to the coupon loader.
	 */
	public Location userLocation;

	/** The price formatter its pages share (PoiDetailFragment.getSharedResources). */
	public tasks.DeleteTaskFactory contextHelper;

	public View bannerView, fakeEdgeView;
	public TextView backButton, shareButton;

	public ThemeColors colorHelper;
	public int colorRed, colorGreen, colorBlue;
	public int textColorPressed, textColorDisabled;
	/**
	 * ColorStateList matches these in order: pressed, then disabled, then the empty catch-all set,
	 * which must stay last.
	 */
	public int[][] stateColors = {{ android.R.attr.state_pressed }, { -android.R.attr.state_enabled }, {}};

	public ViewPager2 pager;
	public PoiPagerAdapter pagerAdapter;
	public TripDatesViewModelProvider couponLoader;
	public LifecycleHelper locationRequest;

	// poi + page
	public int mode;
	public int poiId;
	public int mPoiId;
	public int currentPosition = 0;
	public boolean isFromSuggestion;
	public boolean hasPicture;
	public String subjectType;
	public int dayNumber;
	public int periodType;

	/**
	 * Last MotionLayout progress per page tag, written in onProgressSaved and cleared in
	 * onDestroy.
	 */
	public SparseArray<Float> progressByPosition = new SparseArray<>();


	public DeleteTaskFactory pageListener;
	public PageChangeDispatcher pageChangeCallback = new PageChangeDispatcher(this, 8);
	public ChangeObserver dataSetListener = new ChangeObserver(this, 9);

	@Override
	public final void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		final Bundle startArgs = this.getArguments();
		if (startArgs != null) {
			mode = startArgs.getInt("mode_poi_dialog", 0);
			currentPosition = startArgs.getInt("CURRENT_POSITION_POI", 0);
			poiId = startArgs.getInt("ID_POI_KEY");
			mPoiId = startArgs.getInt("ID_M_POI_KEY");
			// Missing keys give false, 0 or null, so subjectType may be null; the case-insensitive
			// accommodation check in onClick then simply fails.
			isFromSuggestion = startArgs.getBoolean("IS_FROM_SUGGES");
			hasPicture = startArgs.getBoolean("KEY_HAS_PICTURE");
			subjectType = startArgs.getString("KEY_IS_SUBJECT_TYPE");
			dayNumber = startArgs.getInt("KEY_DAY_NUMBER");
			periodType = startArgs.getInt("KEY_PERIOD_TYPE");
		}

		userLocation = LocationCache.instance.lastLocation;
	}

	@Override
	public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		return inflater.inflate(R.layout.guide_html_poi_pager_activity, container, false);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		pagerAdapter = null;

		if (pager != null) {
			pager.unregisterOnPageChangeCallback(pageChangeCallback);
			pager.setAdapter(null);
			pager = null;
		}

		pageChangeCallback = null;

		shareButton = null;
		backButton = null;
		bannerView = null;

		stateColors = null;
		userLocation = null;
		fakeEdgeView = null;

		if (couponLoader != null) {
			couponLoader.removeRepositoryObserver(dataSetListener);
			couponLoader = null;
		}

		dataSetListener = null;

		if (progressByPosition != null) {
			progressByPosition.clear();
			progressByPosition = null;
		}

		// Hands the navigator to ActivityNavigator before the field is cleared; outside modes
		// 101000 and 131000 it was never created.
		ActivityNavigator.release(dialogHelper);

		dialogHelper = null;
	}

	@Override
	public final void onViewCreated(@NonNull View view, Bundle savedState) {
		super.onViewCreated(view, savedState);

		final Context context = getContext();
		colorHelper = new ThemeColors(context);

		bannerView = view.findViewById(R.id.bannerPoiViewFL);
		// The banner starts transparent; updateHeaderAlpha later tints it with the theme's top bar
		// color as page progress changes.
		bannerView.setOnTouchListener(new PoiTouchListener(1));
		bannerView.setBackgroundColor(Color.TRANSPARENT);
		fakeEdgeView = view.findViewById(R.id.fakeEdgeView);

		final int coloursGlob = ColorCompat.getColor(context, R.color.darkGreyColor_shadow);

		// Red, green and blue bytes of the shadow color, with its alpha dropped.
		colorRed = (coloursGlob >> 16) & 0xFF;
		colorGreen = (coloursGlob >> 8) & 0xFF;
		colorBlue = coloursGlob & 0xFF;

		textColorPressed = ColorCompat.getColor(context, R.color.bottomBarTextIconColor_pressed);
		textColorDisabled = ColorCompat.getColor(context, R.color.ultraLightGreyColor);

		pager = view.findViewById(R.id.pager);
		// The adapter gets the mode and the isFromSuggestion flag from the arguments, along with
		// the child fragment manager and the view lifecycle.
		pagerAdapter = new PoiPagerAdapter(mode, this.isFromSuggestion, getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
		pager.setAdapter(pagerAdapter);

		shareButton = view.findViewById(R.id.shareBtn2);
		shareButton.setOnClickListener(this);

		backButton = view.findViewById(R.id.backBtn);
		backButton.setOnClickListener(new ActionClickListener(this, 0));

		int argb;

		// Initial button backdrop is alpha 127, about half opacity, which Math.abs leaves
		// unchanged; the first updateHeaderAlpha call replaces it with at most 76.
		final int absAlpha = 127;
		argb = Color.argb(Math.abs(absAlpha), colorRed, colorGreen, colorBlue);

		shareButton.setBackgroundColor(argb);
		backButton.setBackgroundColor(argb);

		final int[] colors = { textColorPressed, textColorDisabled, colorHelper.blendColor(0f, true) };
		final ColorStateList buttonTextColors = new ColorStateList(stateColors, colors);

		shareButton.setTextColor(buttonTextColors);
		backButton.setTextColor(buttonTextColors);

		// Registered on each view creation and unregistered in onDestroyView, so the pair follows
		// the view lifecycle, not the fragment's.
		locationRequest = LifecycleHelper.register(new DateChangeListener(this, 18), getActivity());

		// Mode 161000 loads pages through the provider, with dataSetListener as its observer and
		// the arguments passed along; every other mode shows exactly one page built from the
		// arguments, without checking the ids.
		if (mode == 161000) {
			couponLoader = TripDatesViewModelProvider.obtain(dataSetListener, this);
			couponLoader.postLocation(false, userLocation, getArguments());
		} else {
			List<TripVisit> pageList = new ArrayList<>();
			TripVisit visit = new TripVisit(
					poiId,
					mPoiId,
					dayNumber,
					periodType,
					subjectType,
					hasPicture
			);
			visit.visitId = currentPosition;
			pageList.add(visit);
			pagerAdapter.submitList((List) pageList, new DelayedTask(this, pageList, 7));
		}

		// The dialog navigator exists only in these two modes; in any other mode dialogHelper
		// stays null and is passed as null to the dialog callbacks.
		if (mode == 101000 || mode == 131000) {
			TaskDispatcher dispatcher = new TaskDispatcher(this, 4);
			dialogHelper = new ActivityNavigator(60, 2460000, false, dispatcher, this);
		}
	}


	@SuppressWarnings("DanglingJavadoc")
	@Override
	public final void onDestroyView() {
		super.onDestroyView();

		if (pageListener != null) {
			// Release references
			pageListener.owner = null;
			pageListener.target = null;
			pageListener.callback = null;
			pageListener = null;
		}

		// Undoes the registration made in onViewCreated, so a recreated view registers afresh.
		LifecycleHelper.unregister(locationRequest);
		locationRequest = null;
	}

	@Override
	public final void onClick(@NonNull View clickedView) {

		// Ignores clicks once the fragment is no longer usable, before the pager or adapter are
		// touched.
		if (GuideUtilsKt.isFragmentUnavailable(this)) {
			return;
		}

		final int actionId = clickedView.getId();

		if (R.id.shareBtn2 == actionId) {
			TripVisit visit = pagerAdapter != null && pager != null ? (TripVisit)pagerAdapter.getItem(pager.getCurrentItem()) : null;
			if (visit != null) {
				final int rowId = visit.rowId;
				final int tripId = visit.tripId;

				// Accommodation, matched ignoring case, gets the share options dialog with no
				// analytics; any other type logs analytics for a positive trip id and launches
				// with 0 as the third argument.
				if ("accommodation".equalsIgnoreCase(visit.subjectType)) {
					ShareOptionsDialog.showShareOptions(rowId, getChildFragmentManager());
				} else {
					if (tripId > 0) {
						Analytics.logShare(getContext(), tripId, "poi");
					}
					PoiHelper.launchPoiAction(rowId, tripId, 0, this, getActivity());
				}
			}
		}
	}


	/**
	 * Maps progress alpha in 0..1 onto the header: the edge view and banner take alpha directly,
	 * the default button text blends with it, and the button backdrop fades out. Example alpha
	 * 0.5: banner alpha (int)127.5 = 127, backdrop max(0, 0.3 − 0.15) × 255 = 38.25, giving 38; at
	 * alpha 1 the backdrop reaches 0, and the max clamps anything above 1.
	 */
	public final void updateHeaderAlpha(final float alpha) {
		int argb;
		fakeEdgeView.setAlpha(alpha);
		final ThemeColors colorHelper = this.colorHelper;

		argb = (int)(alpha * 255.0f);
		// The banner uses the theme's top bar RGB with an alpha byte scaled from progress and cast
		// down.
		argb = Color.argb(argb, colorHelper.topBarBkgR, colorHelper.topBarBkgG, colorHelper.topBarBkgB);
		bannerView.setBackgroundColor(argb);

		final int blend = this.colorHelper.blendColor(alpha, true);
		final int[] colors = { textColorPressed, textColorDisabled, blend };
		final ColorStateList buttonTextColors = new ColorStateList(stateColors, colors);

		shareButton.setTextColor(buttonTextColors);
		backButton.setTextColor(buttonTextColors);

		// Button backgrounds fade from 0.3 opacity to transparent as the header becomes opaque
		argb = (int)(Math.max(0.0f, 0.3f - alpha * 0.3f) * 255.0f);
		argb = Color.argb(argb, colorRed, colorGreen, colorBlue);

		shareButton.setBackgroundColor(argb);
		backButton.setBackgroundColor(argb);
	}

	@Override
	public final void onTransitionStarted(MotionLayout layout) {
	}

	@Override
	public final void onTransitionChange(MotionLayout layout, float progress) {
		// Pages tag their MotionLayout with an Integer under view_position_key; that tag is
		// unboxed into isCurrentPoi.
		final Integer viewId = (Integer)layout.getTag(R.string.view_position_key);

		if (!isCurrentPoi(viewId)) {
			return;
		}

		updateHeaderAlpha(progress);
	}

	@Override
	public final void onTransitionCompleted(MotionLayout layout) {
		final Integer viewId = (Integer)layout.getTag(R.string.view_position_key);

		if (!isCurrentPoi(viewId)) {
			return;
		}

		// Re-applies the final progress once the transition ends, so the header matches the
		// settled state.
		final float progress = layout.getProgress();
		updateHeaderAlpha(progress);
	}

	@Override
	public final void onProgressSaved(int degrees, MotionLayout layout) {
		final Integer viewId = (Integer)layout.getTag(R.string.view_position_key);

		if (!isCurrentPoi(viewId)) {
			return;
		}
		// Progress is stored under the page tag before the header is updated.
		progressByPosition.put(viewId, layout.getProgress());

		final float progress = layout.getProgress();
		updateHeaderAlpha(progress);
	}

	/**
	 * True only when pager and adapter exist and the tag equals the adapter's item id at the
	 * current position, with the int widened to long. Example: tag 42 against current item id 42
	 * is true, so a page that is not on screen cannot move the header.
	 */
	public final boolean isCurrentPoi(int poiViewId) {

		boolean result = false;

		if (pager != null && pagerAdapter != null) {

			final int actualPosition = pager.getCurrentItem();

			final long actualPoiId = pagerAdapter.getItemId(actualPosition);

			result = poiViewId == actualPoiId;
		}

		return result;
	}

	@Override
	public final void onItemSelected(int position) {
		// The visit comes from the pager's current page, not from position; position is forwarded
		// as the third argument of launchPoiAction, where the share path passes 0.
		TripVisit visit = pagerAdapter != null && pager != null ? (TripVisit)pagerAdapter.getItem(pager.getCurrentItem()) : null;
		if (visit == null) {
			return;
		}
		PoiHelper.launchPoiAction(visit.rowId, visit.tripId, position, this, getActivity());
	}

	@Override
	public final void onLocationReceived(int requestType, Location data) {
		switch (requestType) {
			case REQUEST_LOCATION_UPDATES: {
				userLocation = data;
			} break;

			default: {
				// Not updating location
			} break;
		}
	}

	public ActivityNavigator dialogHelper;

	@Override
	public final void onPositiveBtnClick(int ctrlCode, String tracker, Object content) {
		// Positive and negative clicks run the base handling first and then ActivityNavigator; the
		// neutral click goes only to ActivityNavigator.
		super.onPositiveBtnClick(ctrlCode, tracker, content);
		ActivityNavigator.onPositive(ctrlCode, this, dialogHelper);
	}

	@Override
	public final void onNegativeBtnClick(int ctrlCode, String tracker, Object content) {
		super.onNegativeBtnClick(ctrlCode, tracker, content);
		ActivityNavigator.onNegative(ctrlCode, this, dialogHelper);
	}

	@Override
	public final void onNeutralBtnClick(int ctrlCode, String tracker, Object content) {
		ActivityNavigator.onNeutral(ctrlCode, this, dialogHelper);
	}
}
