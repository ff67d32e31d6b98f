/*
 * Shows a scrollable row of subject labels above a ViewPager2 of place-list pages, plus two
 * toggles that choose where distances are measured from. onViewCreated wires the views and
 * registers two ListObserver instances, one on a view model owned by this fragment that delivers
 * the subject list and one on a view model owned by the parent fragment that delivers the current
 * POI. A subject list rebuilds the row through createSubjectView and feeds GuidePagerAdapter, and
 * label clicks go through selectSubject and move the pager. Location, POI and toggle changes end
 * in updateToggleLayout or applyDistanceUnit.
 */
package app.guide4;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.color.ColorCompat;
import app.concurrent.AppExecutors;
import app.config.defaults.AppConfig;
import app.dispatch.DispatchHolder;
import app.events.ToggleTouchListener2;
import app.geo.GeoPoint;
import app.geo.CityBounds;
import app.geo.GatePoint;
import app.guide.utils.GuideUtilsKt;
import app.locale.UserPrefs;
import app.location.LocationCache;
import app.location2.LocationAwareFragment;
import app.location2.ReadyCheck;
import app.location4.LocationHelper;
import app.navigation.ActivityNavigator;
import app.poi.sync.DispatchRunnable;
import app.poi3.SubjectItem;
import app.state.ViewState;
import app.task.CursorTask;
import app.transport.TaskDispatcher;
import app.trip.callbacks.PageChangeDispatcher;
import app.util2.AppUtils;
import app.util2.TimeConstants;
import app.viewmodel.ReviewStore;
import app.viewmodel2.ContextViewModel;
import app.viewmodel2.ViewModelFactory;
import app.viewmodel9.RefreshableViewModelFactory;

import com.globus.cosmos.guides.R;
import com.velbevik.view.TitledItem;

import java.util.ArrayList;

/**
 * Fields are public because the listener and observer classes in this package read and write them.
 * The view-related ones are null outside the span from onViewCreated to onDestroy, so code using
 * them must check first.
 */
public class GuideBrowserFragment extends LocationAwareFragment implements TitledItem, ReadyCheck {
	public ViewModelFactory poiViewModel;
	public boolean hasDepartureGate;
	public HorizontalScrollView horizontalScroll;
	public GatePoint currentPoi;
	public CityBounds currentSubject;
	public ActivityNavigator locationHelper;
	public GuidePagerAdapter pagerAdapter;
	public final PageChangeDispatcher eventHandler;
	public Location lastLocation;
	public ViewGroup subjectsContainer;
	public DispatchHolder toggleGroup;
	public RefreshableViewModelFactory categoryViewModel;
	public ViewPager2 viewPager;
	public ListObserver categoryObserver;
	public ListObserver poiObserver;

	public GuideBrowserFragment() {
		super();
		eventHandler = new PageChangeDispatcher(this, 2);
		categoryObserver = new ListObserver(this, 0);
		poiObserver = new ListObserver(this, 1);
	}

	/**
	 * The label is inflated without attaching, since ListObserver adds it with its own layout
	 * params. The item's sortable value is its highlight colour, kept under the hack_tag_sticky
	 * tag for selectSubject, and the subject id goes under the Subject tag for matching.
	 */
	public final TextView createSubjectView(final int index, final ArrayList list) {
		SubjectItem item = (SubjectItem) list.get(index);
		final int subjectId = item.subjectId;
		final String symbol = item.symbol;
		final TextView view = (TextView) LayoutInflater
				.from(getContext())
				.inflate(R.layout.guide_browser_around_subject, subjectsContainer, false);
		view.setBackgroundColor(0);
		// Only the first label starts highlighted, and only once the pager exists; with three
		// subjects, index 0 gets its own colour and indices 1 and 2 get grey.
		view.setTextColor(this.viewPager == null || index != 0
				? ColorCompat.getColor(this.getContext(), R.color.ultraLightGreyColor)
				: item.sortable);
		view.setText(AppUtils.nonNullOr(symbol, TimeConstants.separator));
		view.setId(item.hasDescription);
		final String tag = "CONF_SUBJECT_" + subjectId;
		view.setOnClickListener(new SubjectClickListener(this, subjectId, index));
		// This plain tag and the keyed tags below occupy separate slots, so none overwrites
		// another; subject 7 gives conf_subject_7.
		view.setTag(tag.toLowerCase());
		view.setTag(R.string.Subject, Integer.valueOf(subjectId));
		view.setTag(R.string.hack_tag_sticky, Integer.valueOf(item.sortable));
		return view;
	}

	/**
	 * Uses the fixed class name rather than getClass, unlike getTitleKey and getSubtitle, so it
	 * can be built from a static context and stays the same in subclasses.
	 */
	public static String currentPositionKey(final Context context) {
		return "CURRENT_POSITION_POI_" + GuideBrowserFragment.class.getName() + '_' + AppConfig.getInstance(context).keySuffix;
	}

	@Override
	public final String getTitleKey() {
		return "KY_CURRENT_SUBJECT_" + this.getClass().getName() + '_' + AppConfig.getInstance(this.getContext()).keySuffix;
	}

	@Override
	public final String getSubtitle() {
		return "id_poi_key_of_br_" + this.getClass().getName() + '_' + AppConfig.getInstance(this.getContext()).keySuffix;
	}

	@Override
	public final boolean isReady() {
		this.preferences.remove(currentPositionKey(this.getContext()));
		return false;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.lastLocation = LocationCache.instance.getRecentLocation();
		// True only when the estimated_departureGate argument is non-blank; it decides whether the
		// near-gate toggle is shown.
		this.hasDepartureGate = !AppUtils.isBlank(GuideUtilsKt.getStringOrDefault("estimated_departureGate", "", this.getArguments()));
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.airport_guide_list_fragment, parent, false);
	}

	@Override
	public final void onDestroy() {
		// Fields are cleared so that updateToggleLayout and applyDistanceUnit, which check them,
		// do nothing if called after destruction.
		super.onDestroy();
		final ViewPager2 pager = this.viewPager;
		if (pager != null) {
			pager.setAdapter(null);
			this.viewPager = null;
		}

		this.lastLocation = null;

		final ViewGroup container = this.subjectsContainer;
		if (container != null) {
			container.removeAllViews();
			this.subjectsContainer = null;
		}

		this.horizontalScroll = null;
		this.toggleGroup = null;
		this.currentSubject = null;
		ActivityNavigator.release(this.locationHelper);
		this.locationHelper = null;
		if (this.poiViewModel != null) {
			// Each observer is removed while both the view model field and the observer field are
			// still set, and only then are both cleared.
			this.poiViewModel.removeRepositoryObserver(this.poiObserver);
			this.poiViewModel = null;
		}

		this.poiObserver = null;
		this.currentPoi = null;
		if (this.categoryViewModel != null) {
			this.categoryViewModel.removeRepositoryObserver(this.categoryObserver);
			this.categoryViewModel = null;
		}

		this.categoryObserver = null;
	}

	@Override
	public final void onLocationReceived(final int requestCode, final Location location) {
		this.lastLocation = location;
		this.updateToggleLayout();
	}

	@Override
	public final void onNegativeBtnClick(final int requestCode, final String tag, final Object data) {
		super.onNegativeBtnClick(requestCode, tag, data);
		ActivityNavigator.onNegativeClick(requestCode, this, this.locationHelper);
	}

	@Override
	public final void onNeutralBtnClick(final int requestCode, final String tag, final Object data) {
		ActivityNavigator.onNeutralClick(requestCode, this, this.locationHelper);
	}

	@Override
	public final void onPositiveBtnClick(final int requestCode, final String tag, final Object data) {
		super.onPositiveBtnClick(requestCode, tag, data);
		ActivityNavigator.onPositiveClick(requestCode, this, this.locationHelper);
	}

	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.subjectsContainer = view.findViewById(R.id.icon_subjects_list);
		this.horizontalScroll = view.findViewById(R.id.horizontalScrollView);
		this.viewPager = view.findViewById(R.id.viewpager);
		final GuidePagerAdapter adapter = new GuidePagerAdapter(this.getArguments(), this.getChildFragmentManager(), this.getLifecycle());
		this.pagerAdapter = adapter;
		this.viewPager.setAdapter(adapter);
		final ToggleButton aroundMeToggle = view.findViewById(R.id.around_me_tb);
		this.toggleGroup = new DispatchHolder(aroundMeToggle, (ToggleButton) view.findViewById(R.id.near_my_gate_btn));
		// The around-me toggle uses ToggleTouchListener mode 0, which flips distance_unit_key2;
		// the near-gate toggle uses mode 1, which flips distance_unit_key3.
		aroundMeToggle.setOnTouchListener(new ToggleTouchListener2(this.toggleGroup, new ToggleTouchListener(this, 0), 1));
		((ToggleButton) this.toggleGroup.secondary).setOnTouchListener(new ToggleTouchListener2(this.toggleGroup, new ToggleTouchListener(this, 1), 0));
		((ToggleButton) this.toggleGroup.secondary).setVisibility(this.hasDepartureGate ? 0 : 8);
		final ListObserver observer = this.poiObserver;
		final Fragment owner = this.getParentFragment();
		// This view model is obtained and observed with the parent fragment as owner, so its
		// observer follows the parent's lifecycle and onDestroy removes it explicitly.
		final ViewModelFactory viewModel = (ViewModelFactory) GuideUtilsKt.obtainFragmentViewModel(ViewModelFactory.class, owner);
		viewModel.getRepository(true).observe(owner, observer);
		this.poiViewModel = viewModel;
		final Bundle arguments = this.getArguments();
		final ContextViewModel repository = (ContextViewModel) viewModel.getRepository(false);
		AppExecutors.execute(new CursorTask(repository, arguments, 18));
		final ListObserver categoryObserver = this.categoryObserver;
		final RefreshableViewModelFactory viewModel2 = (RefreshableViewModelFactory) GuideUtilsKt.obtainFragmentViewModel(RefreshableViewModelFactory.class, this);
		viewModel2.getRepository(true).observe(this, categoryObserver);
		this.categoryViewModel = viewModel2;
		this.locationHelper = new ActivityNavigator(240, 2460000, false, new TaskDispatcher(this, 1), this);
	}

	@Override
	public final void onHeadingChanged(final float heading) {
	}

	@Override
	public final void setLocation(final int requestCode, final Location location) {
		super.setLocation(requestCode, location);
		// A fix replaces lastLocation and refreshes the toggles only when
		// LocationHelper.hasMovedSignificantly reports a move from the stored one, whereas
		// onLocationReceived accepts every fix.
		if (LocationHelper.hasMovedSignificantly(this.lastLocation, location, this)) {
			this.lastLocation = location;
			this.updateToggleLayout();
		}
	}

	/**
	 * Highlights the label whose Subject tag equals subjectId, greys every other TextView label
	 * and scrolls to the match; -1 or an unavailable fragment does nothing. Every TextView child
	 * needs an Integer Subject tag, since it is unboxed here.
	 */
	public static void selectSubject(final GuideBrowserFragment fragment, final int subjectId) {
		if (subjectId != -1) {
			if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
				final int totalChildCount = fragment.subjectsContainer.getChildCount();
				boolean selected = false;

				for (int iter = 0; iter < totalChildCount; ++iter) {
					View view = fragment.subjectsContainer.getChildAt(iter);
					if (!(view instanceof TextView)) { continue; }

					view = (TextView) view;
					final boolean on = (subjectId == (Integer) view.getTag(R.string.Subject));
					if (on) { selected = true; }
					((TextView) view).setTextColor(on
							? ((Integer) view.getTag(R.string.hack_tag_sticky)).intValue()
							: ColorCompat.getColor(fragment.getContext(), R.color.ultraLightGreyColor));
					if (!on) { continue; }

					// The offset is the match's measured width times its position: the third label
					// (iter 2), 120 px wide, scrolls to x = 240.
					fragment.horizontalScroll.scrollTo(((TextView) view).getMeasuredWidth() * iter, fragment.horizontalScroll.getScrollY());
				}

				// With no match every label was greyed, so the first is highlighted again and the
				// row scrolls back to the start.
				if (!selected && totalChildCount > 0) {
					final TextView view = (TextView) fragment.subjectsContainer.getChildAt(0);
					view.setTextColor((Integer) view
							.getTag(R.string.hack_tag_sticky));
					fragment.horizontalScroll.scrollTo(0, fragment.horizontalScroll.getScrollY());
				}
			}
		}
	}

	/**
	 * Does nothing while toggleGroup is null. The DispatchRunnable is posted to the primary
	 * toggle, so it runs on the UI thread after the current message.
	 */
	public final void updateToggleLayout() {
		final DispatchHolder holder = this.toggleGroup;
		if (holder == null) {
			return;
		}

		final DispatchRunnable runnable = new DispatchRunnable(this, 5);

		((ToggleButton) holder.primary).post(runnable);
	}

	public final void applyDistanceUnit() {
		if (this.viewPager == null) {
			return;
		}

		geo.GeoPoint origin;
		// Origin precedence: distance_unit_key2 with a known location gives the user's position,
		// otherwise distance_unit_key3 gives currentPoi, otherwise null; key2 on with no location
		// yet falls through to the key3 check.
		if (UserPrefs.getInstance(this.getContext()).getBoolean("distance_unit_key2", false) && this.lastLocation != null) {
			origin = new GeoPoint(this.lastLocation);
		} else {
			origin = UserPrefs.getInstance(this.getContext()).getBoolean("distance_unit_key3", false)
					? this.currentPoi
					: null;
		}
		final ReviewStore owner = ReviewStore.obtain(this.getActivity());
		final ViewState state = new ViewState(2);
		state.owner = origin;
		owner.addSourceItem(state);
	}
}
