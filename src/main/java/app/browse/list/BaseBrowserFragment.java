/*
 * Abstract base for browse-list fragments, which share one layout. onViewCreated sets the order:
 * initMode, then readArguments (subject, search text and filter, taken from the intent, the
 * arguments or preferences), then the subclass adapter, then initHelpers, then header and footer
 * setup and the first refreshData. refreshData passes sortKey to dataRegistry, whose live data
 * dataObserver watches. onCursorLoaded takes a loaded cursor, binds it to the adapter and switches
 * the empty-state, search and results views. Sort, date and filter choices arrive as callbacks,
 * are saved under per-class preference keys and trigger a reload. onDestroy detaches every
 * observer and nulls the views.
 */
package app.browse.list;

import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.transport.TaskDispatcher;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.browse.list.skipline.GuideBrowserSkipListFragment;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;
import com.velbevik.view.TitledItem;

import app.util2.AppUtils;
import app.util2.AppSettings;
import app.util2.DeviceInfo;

import app.location2.PlainFragment;
import app.location2.ReadyCheck;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import app.poi3.OperationHours;
import app.poi3.SubjectItem;
import app.poi3.SubjectItem2;
import app.poi3.Trip;
import app.poi3.CategoryQueries;

import tasks.DeleteTaskFactory;

import app.guide.store.TripDatabase;

import app.sort.DateFilterListener;
import app.sort.DateSortDialog;

import app.cosmos.util.DateSelectionCallback;
import app.cosmos.util.DateRangeLoader;

import app.subject.picker.SubjectSelectionListener;

import app.browser.adapter.GuideBrowserAdapter;

import app.concurrent.AppExecutors;
import app.location.LocationCache;
import app.gps.LocationCallbackDispatcher;
import app.location4.LocationHelper;
import app.guide.article.MapDataTask;
import app.nearby.NearAccommodationListFragment;
import app.guide.onmyway.OnMyWayListFragment;
import app.action.BrowserBackButtonFragment;
import app.guide2.GuideBrowserListFragment2;
import guides.browsertip.BrowserTipDialog;
import app.browse.tag.TagListFragment;
import favorites.FavoriteBrowserFragment;
import app.guidelist.CursorListFragment;
import app.solvovia.ObjectWrapper;
import browse.BrowseSource;
import model.CompareResult;
import model.DayRangeType;
import app.util.GuideHelpers;
import app.guide.utils.GuideUtilsKt;
import app.livedata.VccViewModel;
import viewmodel2.ModelRetainer;
import app.guide.GuideController;
import app.background.task.PhotoRequest;
import app.config.defaults.AppConfig;
import add.poi.AddPoiDialog;
import geofence2.CallbackAdapter;
import navigation.ActivityNavigator;
import dates.TimeUtils;
import nortaria.SubjectDialog;
import observers.ObserverUtils;
import app.map.ui.MapViewUtils;
import keyboard.KeyboardUtils;

/**
 * Subclasses supply the adapter, the cursor, header and footer setup, what opening a result does,
 * and the add-place action.
 */
public abstract class BaseBrowserFragment extends PlainFragment implements TitledItem,
		View.OnClickListener, DateFilterListener, DateSelectionCallback, ReadyCheck,
		SubjectSelectionListener {

	/**
	 * Key prefixes. Each getter below appends the class name and AppConfig.keySuffix, and the date
	 * keys also add subjectId, so each subclass and each subject keeps its own stored values.
	 */
	static public final String KY_KEY_MESSAGE_RESP					= "mess_";
	static public final String KY_KEY_TAG = "KY_KEY_TAG_";
	static public final String KY_KEY_DATE = "optComp_new_j8_";
	static public final String KY_KEY_DATE_START = "optComp_new_j8_startdate_";
	static public final String KY_KEY_DATE_END = "optComp_new_j8_enddate_";
	static public final String KY_KEY_CURRENT_SUBJ		= "KY_CURRENT_SUBJECT_";
	static public final String KY_KEY_SELECTION = "current_selection_";
	static public final String KY_KEY_SEARCH_OPENED	= "is_search_open_";
	static public final String ID_M_POI_KEY_OF_BR = "id_poi_key_of_br_";
	/**
	 * When the activity intent's "mode_poi_dialog" extra equals this value, readArguments reads
	 * subjectId from the intent instead of from arguments or preferences.
	 */
	static public final int SUJ_KEY_FRAG_POI = 124000;

	public ActivityNavigator dialogManager;
	public VccViewModel vccViewModel;
	public LocationCallbackDispatcher locationHelper = new LocationCallbackDispatcher(new LocationCallbackDispatcher(this, 4));
	public ModelRetainer modelRetainer;
	public GuideController guideController;
	public DeleteTaskFactory helper;

	public Location location;
	public OffsetDateTime currentDate;

	public GuideBrowserAdapter adapter;
	public SwipeRefreshLayout swipeRefresh;
	public StickyListHeadersRecyclerGridView listView;
	public StaggeredGridLayoutManager layoutManager;

	public View noItemsView;
	public TextView titleText;
	public TextView subtitleText;

	public ViewGroup emptyStateContainer;

	public View primaryActionView;
	public View secondaryActionView;
	public View infoContainer;

	public ViewGroup contentContainer;
	public View listContainer;
	public View headerView;
	public View listHeader;
	public View listFooter;
	public View resultsView;
	public View searchOverlay;
	public View bottomBar;

	public TextView sortSubtitleView;
	public TextView sortTitleView;
	public View filterView;
	public View sortView;
	public TextView dateText;
	public TextView subjectIconText;
	public OffsetDateTime startDate;
	public OffsetDateTime endDate;
	public boolean rangeMode;
	/**
	 * refreshData sends the sort key here, and initHelpers registers dataObserver on its liveData.
	 * onDestroy removes that observer and nulls the field, so refreshData must not run after
	 * onDestroy.
	 */
	public PhotoRequest dataRegistry = new PhotoRequest(this, 5);

	public String sortKey;

	/**
	 * In a TagListFragment this is read from the tag key. At 1 or more it hides the sort and
	 * filter buttons in resetSearch, and the add actions and info block in onCursorLoaded.
	 */
	public int searchCount;
	public boolean searchOpen = false;
	/**
	 * When true, onPause does not save the scroll position.
	 */
	public boolean suppressScrollSave = false;
	/**
	 * Cleared by the first onCursorLoaded, which then reopens or resets search according to the
	 * stored searchOpen flag.
	 */
	public boolean initialLoad = true;
	public boolean hasSortOption;
	public boolean hasFilterOption;
	public boolean newUser;

	/**
	 * Results of isDayAvailable per id. Entries are never recomputed for a new time; only
	 * onDestroy clears them.
	 */
	public SparseBooleanArray openStatusCache = new SparseBooleanArray();

	public int subjectId;
	public int poiKeyId;
	public boolean isReloading = false;

	public DateTimeFormatter dateFormatter;
	public BrowseSource mode;
	public boolean keepKeyboardOpen;
	public boolean guideMode;

	/**
	 * Loaded from subjectId in readArguments. Many view decisions check it for null, and isEvent()
	 * and hasMultipleTags() choose between the date and the sort dialogs.
	 */
	public SubjectItem2 filter;
	public Trip filterState;

	/**
	 * Handler for load and reload data callback
	 */
	public final FragmentObserver dataObserver = new FragmentObserver(this, 0);

	/**
	 * These three are registered with vccViewModel, modelRetainer and guideController in
	 * initHelpers, and onDestroy removes them from the same objects.
	 */
	public FragmentObserver loaderCallback = new FragmentObserver(this, 1);
	public FragmentObserver settingsCallback = new FragmentObserver(this, 2);
	public FragmentObserver dialogCallback = new FragmentObserver(this, 3);

	public EditText searchInput;
	public View searchBar;
	public String searchText;

	public abstract GuideBrowserAdapter createAdapter();

	/**
	 * Runs from onViewCreated and does nothing if the view is gone. The layout is expected to
	 * contain backBtn.
	 */
	public void setupBackButton() {
		View view = getView();
		if(view == null) {
			return;
		}
		View backBtn = view.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new FragmentClickListener(this, 0));
	}

	/**
	 * Created lazily on first use. onDestroy clears its context, callback and dialog before
	 * dropping it.
	 */
	public final DeleteTaskFactory getHelper() {
		if(helper == null) {
			helper = new DeleteTaskFactory(getContext());
		}
		return helper;
	}

	/**
	 * The AppConfig.getInstance result is discarded; the call is made before the static keySuffix
	 * is read. For class a.B and suffix S this gives "mess_a.B_S".
	 */
	public String getMessageKey() {
		AppConfig.getInstance(getContext());
		return KY_KEY_MESSAGE_RESP + getClassName() + "_" + AppConfig.keySuffix;
	}

	public String getSearchOpenKey() {
		AppConfig.getInstance(getContext());
		return KY_KEY_SEARCH_OPENED + getClassName() + "_" + AppConfig.keySuffix;
	}

	public abstract void setupHeader(View result);

	public abstract void setupFooter(View result);

	/**
	 * Despite its name, this returns the preference key that readArguments uses to read poiKeyId.
	 */
	@Override
	public String getSubtitle() {
		AppConfig.getInstance(getContext());
		return ID_M_POI_KEY_OF_BR + getClassName() + "_" + AppConfig.keySuffix;
	}

	public String getStartDateKey() {
		AppConfig.getInstance(getContext());
		return KY_KEY_DATE_START + getClassName() + "_" + subjectId + "_" + AppConfig.keySuffix;
	}

	public String getTagKey() {
		AppConfig.getInstance(getContext());
		return KY_KEY_TAG + getClassName() + "_" + AppConfig.keySuffix;
	}

	/**
	 * By operator precedence this is false only while searching with a filter that has a single
	 * tag. In every other case the answer comes from CategoryQueries.hasMultipleTags for
	 * subjectId.
	 */
	public boolean hasActiveFilter() {
		return searchCount > 0 && filter != null && !filter.hasMultipleTags()? false : CategoryQueries.hasMultipleTags(subjectId, getDateHelper());
	}

	/**
	 * Answers from the cache when the id is present. Otherwise it stays true if the fragment is
	 * unusable or there are no rules for currentDate. Rules are then checked in order, and the
	 * first one that applies now with state 0 or 1 decides. If none decides, the place counts as
	 * open unless any state-1 rule exists.
	 */
	public final boolean isDayAvailable(int id) {
		int index = openStatusCache.indexOfKey(id);
		if(index > -1) {
			return openStatusCache.get(id);
		}

		OffsetDateTime today = currentDate;
		TripDatabase dbHelper = getDateHelper();
		boolean isAvailable = true;
		if(!GuideUtilsKt.isFragmentUnavailable(this)) {
			ArrayList<OperationHours> rules = OperationHours.getOperationHours(id, today, today, dbHelper);
			if(!rules.isEmpty()) {
				int dayOfMonth = today.getDayOfMonth();
				DayOfWeek dayOfWeek = today.getDayOfWeek();
				int month = today.getMonthValue();
				int hour = today.getHour();
				int minute = today.getMinute();
				// Minutes since midnight, so 14:30 gives 870; every rule time below is converted
				// the same way.
				int time = hour * 60 + minute;
				// an opening rule that never matches the current time leaves the place closed
				boolean hasOpenRule = false;

				// Every break out of this labelled block skips the fallback assignment at its end.
				// An early exit because the fragment became unusable therefore leaves the result
				// true.
				search:
				{
					for(OperationHours dayRule : rules) {
						// stop as soon as the fragment is no longer usable
						if(GuideUtilsKt.isFragmentUnavailable(this)) {
							break search;
						}
						boolean dayInWeek = false;
						switch(dayOfWeek) {
							case MONDAY:
								dayInWeek = dayRule.monday == 1;
								break;
							case TUESDAY:
								dayInWeek = dayRule.tuesday == 1;
								break;
							case WEDNESDAY:
								dayInWeek = dayRule.wednesday == 1;
								break;
							case THURSDAY:
								dayInWeek = dayRule.thursday == 1;
								break;
							case FRIDAY:
								dayInWeek = dayRule.friday == 1;
								break;
							case SATURDAY:
								dayInWeek = dayRule.saturday == 1;
								break;
							case SUNDAY:
								dayInWeek = dayRule.sunday == 1;
								break;
						}
						boolean appliesToday;
						// A single calendar day, matched on day and month only, so it recurs every
						// year and ignores the weekday flags.
						if(dayRule.rangeType == DayRangeType.ON_DATE) {
							int day = dayRule.onDate.getDayOfMonth();
							int m = dayRule.onDate.getMonthValue();
							appliesToday = dayOfMonth == day && month == m;
						} else if(dayRule.rangeType == DayRangeType.ALL_YEAR) {
							appliesToday = dayInWeek;
						} else if(dayRule.rangeType == DayRangeType.FOR_PERIOD) {
							boolean dayInPeriod;
							if(dayRule.startDate == null || dayRule.endDate == null) {
								if(dayRule.startDate != null) {
									int startDay = dayRule.startDate.getDayOfMonth();
									int startMonth = dayRule.startDate.getMonthValue();
									dayInPeriod = month > startMonth || (month == startMonth && dayOfMonth >= startDay);
								} else if(dayRule.endDate != null) {
									int endDay = dayRule.endDate.getDayOfMonth();
									int endMonth = dayRule.endDate.getMonthValue();
									dayInPeriod = month < endMonth || (month == endMonth && dayOfMonth <= endDay);
								} else {
									dayInPeriod = true;
								}
							} else {
								int startDay = dayRule.startDate.getDayOfMonth();
								int startMonth = dayRule.startDate.getMonthValue();
								int endDay = dayRule.endDate.getDayOfMonth();
								int endMonth = dayRule.endDate.getMonthValue();
								boolean isBeforeDate = today.compareTo(dayRule.startDate) == CompareResult.LESS.id;
								boolean isAfterDate = today.compareTo(dayRule.endDate) == CompareResult.GREATER.id;
								// Inside the full start-to-end dates, today is in the period.
								// Outside them, the window is checked by month and day alone, so
								// it repeats yearly. With start 1 Mar and end 31 Oct, 10 June
								// matches.
								if(isBeforeDate || isAfterDate) {
									int compare = dayRule.endDate.compareTo(dayRule.startDate);

									if(compare != CompareResult.LESS.id) {
										dayInPeriod = (month > startMonth || (month == startMonth && dayOfMonth >= startDay)) && (month < endMonth
												|| (month == endMonth && dayOfMonth <= endDay));
										if(!dayInPeriod) {
											dayInPeriod = today.isAfter(dayRule.startDate) && today.isBefore(dayRule.endDate);
										}
									} else {
										dayInPeriod = (month > startMonth || (month == startMonth && dayOfMonth >= startDay)) || (month < endMonth
												|| (month == endMonth && dayOfMonth <= endDay));
									}
								} else {
									dayInPeriod = true;
								}
							}
							appliesToday = dayInWeek && dayInPeriod;
						} else {
							// Rules with any other range type are skipped before they can mark
							// hasOpenRule.
							continue;
						}
						// This is set before the applies-today test, so an opening rule for
						// another day still makes the fallback result closed.
						if(dayRule.stateValue == 1) {
							hasOpenRule = true;
						}
						if(!appliesToday) {
							continue;
						}
						boolean inTime;
						// A missing time (hour -1 or below) or all four fields at zero means the
						// rule covers the whole day.
						if((dayRule.endTimeHour <= -1 && dayRule.startTimeHour <= -1)
								|| (dayRule.endTimeHour == 0 && dayRule.startTimeHour == 0 && dayRule.endTimeMin == 0 && dayRule.startTimeMin == 0)) {
							// whole day
							inTime = true;
						} else if(dayRule.endTimeHour <= -1 && dayRule.startTimeHour > -1) {
							int timeStart = dayRule.startTimeHour * 60 + dayRule.startTimeMin;
							inTime = timeStart <= time;
						} else if(dayRule.endTimeHour > -1 && dayRule.startTimeHour <= -1) {
							int timeEnd = dayRule.endTimeHour * 60 + dayRule.endTimeMin;
							inTime = timeEnd >= time;
						} else if(dayRule.startTimeHour <= dayRule.endTimeHour) {
							int timeStart = dayRule.startTimeHour * 60 + dayRule.startTimeMin;
							int timeEnd = dayRule.endTimeHour * 60 + dayRule.endTimeMin;
							inTime = timeStart <= time && time <= timeEnd;
						} else {
							// range spanning midnight
							int timeStart = dayRule.startTimeHour * 60 + dayRule.startTimeMin;
							int timeEnd = dayRule.endTimeHour * 60 + dayRule.endTimeMin;
							inTime = timeStart <= time || time <= timeEnd;
						}
						// A matching rule with any state other than 0 or 1 does not decide, and
						// the loop moves to the next rule.
						if(inTime) {
							// state 0 closes the place, state 1 opens it
							if(dayRule.stateValue == 0) {
								isAvailable = false;
								break search;
							}
							if(dayRule.stateValue == 1) {
								break search;
							}
						}
					}
					isAvailable = !hasOpenRule;
				}
			}
		}
		// Also cached when evaluation was skipped, so a later call returns that value without
		// checking again.
		openStatusCache.put(id, isAvailable);
		return isAvailable;
	}

	/**
	 * True when not all the relevant tags or categories are selected. The branch depends on the
	 * subclass and the filter. With no filter, and outside the skip list, the result is always
	 * false.
	 */
	public boolean isClosedForDate(TripDatabase dbHelper) {
		boolean isAllSelected;
		if(this instanceof GuideBrowserSkipListFragment) {
			isAllSelected = com.bumptech.glide.d_2.areAllTagsSelected(-1, false, poiKeyId, dbHelper);
		} else if(filter != null && filter.hasMultipleTags()) {
			isAllSelected = com.bumptech.glide.d_2.areAllTagsSelected(subjectId, this instanceof CursorListFragment, -1, dbHelper);
		} else if(filter != null) {
			isAllSelected = CategoryQueries.isSubjectAllSelected(filter.subjectId, dbHelper);
		} else {
			return false;
		}
		return !isAllSelected;
	}

	/**
	 * isSpecialBrowser and isTourBrowser are true only for NearAccommodationListFragment.
	 * readArguments uses isTourBrowser to set showSortBtn for subjects below 1.
	 */
	public boolean isCollapsible() {
		return false;
	}

	public boolean isSpecialBrowser() {
		return this instanceof NearAccommodationListFragment;
	}

	public boolean isTourBrowser() {
		return this instanceof NearAccommodationListFragment;
	}

	@Override
	public String getTitleKey() {
		AppConfig.getInstance(getContext());
		// Returns the preference key for the stored subjectId, not display text. saveState and
		// readArguments use it.
		return KY_KEY_CURRENT_SUBJ + getClassName() + "_" + AppConfig.keySuffix;
	}

	/**
	 * Returns 1 outside guide mode; in guide mode it returns the device's grid column count.
	 */
	public int getSubjectType() {
		return mode != BrowseSource.GUIDE ? 1 : AppUtils.getGridColumnCount(getContext());
	}

	public abstract Cursor createCursor();

	public boolean isSortedByDistance() {
		return "distance".equalsIgnoreCase(sortKey);
	}

	/**
	 * Callback when location changed
	 */
	public void onLocationUpdate(int source, Location location) {
		// Fixes are ignored while search is open or when the move is too small. A distance sort
		// reloads because the row order depends on location. Other sorts only rebind the visible
		// rows.
		if(searchOpen || !LocationHelper.hasMovedSignificantly(this.location, location, this)) {
			return;
		}
		this.location = location;
		if("distance".equalsIgnoreCase(sortKey)) {
			refreshData();
		} else {
			GuideUtilsKt.notifyVisibleItemsChanged(listView);
		}
	}

	@Override
	public final void onPause() {
		// Position 0 is written too, so a list back at the top replaces an earlier saved position.
		// suppressScrollSave turns saving off entirely.
		if(!suppressScrollSave && listView != null && listView.getFirstVisiblePosition() >= 0) {
			// Saved under the per-class selection key. onDateChanged and onDateFilterChosen delete
			// it, so a new sort or date does not keep the old position.
			preferences.putInt(listView.getFirstVisiblePosition(), getSelectionKey());
		}
		super.onPause();
	}

	public String getSelectionKey() {
		AppConfig.getInstance(getContext());
		return KY_KEY_SELECTION + getClassName() + "_" + AppConfig.keySuffix;
	}

	public String getClassName() {
		return getClass().getName();
	}

	public boolean shouldShowResults() {
		return !(this instanceof FavoriteBrowserFragment);
	}

	/**
	 * Final, so every subclass uses the same layout and the IDs looked up in onViewCreated.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.guide_browser_fragment, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(dataRegistry != null) {
			dataRegistry.removeObserver(dataObserver);
			dataRegistry = null;
		}
		listFooter = null;
		secondaryActionView = null;
		primaryActionView = null;
		infoContainer = null;
		subtitleText = null;
		titleText = null;
		searchOverlay = null;
		filterView = null;
		sortView = null;
		dateFormatter = null;
		dateText = null;
		subjectIconText = null;
		noItemsView = null;
		sortTitleView = null;
		sortSubtitleView = null;
		emptyStateContainer = null;
		resultsView = null;
		listHeader = null;
		bottomBar = null;
		searchInput = null;
		searchBar = null;
		currentDate = null;
		location = null;

		// The recycler is cleared before its reference is dropped. The adapter is stopped if it
		// can be cancelled.
		AppUtils.clearRecyclerView(listView);
		listView = null;
		AppUtils.stopIfCancellable(adapter);
		adapter = null;
		sortKey = null;
		searchText = null;
		startDate = null;
		endDate = null;
		if(contentContainer != null) {
			contentContainer.removeAllViews();
			contentContainer = null;
		}
		if(openStatusCache != null) {
			openStatusCache.clear();
			openStatusCache = null;
		}
		layoutManager = null;
		filter = null;
		mode = null;
		headerView = null;
		listContainer = null;
		LocationHelper.stopLocationUpdates(locationHelper, this);
		locationHelper = null;
		if(helper != null) {
			helper.context = null;
			helper.callback = null;
			helper.dialog = null;
			helper = null;
		}
		filterState = null;
		ActivityNavigator.release(dialogManager);
		dialogManager = null;
		ObserverUtils.removeObserverFromRepository(vccViewModel, dialogCallback);
		vccViewModel = null;
		dialogCallback = null;
		ObserverUtils.removeObserverFromViewModel(modelRetainer, loaderCallback);
		modelRetainer = null;
		loaderCallback = null;
		ObserverUtils.removeObserverFromViewModel(guideController, settingsCallback);
		guideController = null;
		settingsCallback = null;
		swipeRefresh = null;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SwipeRefreshLayout swiperView = view.findViewById(R.id.browserSwipeRefreshLayout);
		AppUtils.styleSwipeRefresh(swiperView);
		swipeRefresh = swiperView;
		swiperView.setOnRefreshListener(new CallbackAdapter(this, 19));
		dateText = view.findViewById(R.id.textSortBtnTV);
		subjectIconText = view.findViewById(R.id.iconSubjectITV);
		// The bar of the results (display and sort buttons) above the list, which search hides.
		resultsView = view.findViewById(R.id.resultsLL);
		filterView = view.findViewById(R.id.displayBtnLL);
		filterView.setOnClickListener(this);
		sortView = view.findViewById(R.id.sortBtn);
		sortView.setOnClickListener(this);
		// The content container is the swipe layout itself, so hiding it in openSearch hides the
		// list and the pull-to-refresh.
		contentContainer = swiperView;

		// readArguments runs before createAdapter, so subjectId, filter and searchText are set
		// when the adapter is built.
		initMode();
		// The subject, search and filter of the list, then the list with the subclass's adapter
		// (bound as CouponListFragment binds its list).
		readArguments();
		listView = view.findViewById(R.id.recyclerViewList);
		app.cosmos.util.RecyclerSetup.setup(listView, false, 1, getContext());
		adapter = createAdapter();
		listView.setAdapter(adapter);
		// Must follow view creation, because the data observer is bound to
		// getViewLifecycleOwner().
		initHelpers();
		setupBackButton();
		// The bar's map button and its right-hand button (the subject picker, or Done), as each list sets them up.
		setupHeader(view.findViewById(R.id.mapBtn));
		setupFooter(view.findViewById(R.id.doneBtn));
		// A NearAccommodationListFragment gets no dialogManager, and the dialog-button handlers
		// then receive null.
		if(!(this instanceof NearAccommodationListFragment)) {
			dialogManager = new ActivityNavigator(60, 2460000, true, new TaskDispatcher(this, 6), this);
		}
		// The first load of the list; the swipe refresh loads it again.
		refreshData();
	}

	/**
	 * Takes the mode from the shared ObjectWrapper target, falls back to GUIDE when it is null,
	 * and caches guideMode.
	 */
	public void initMode() {
		mode = (BrowseSource) ObjectWrapper.getInstance().target;
		if(mode == null) {
			mode = BrowseSource.GUIDE;
		}
		guideMode = isGuideMode();
	}

	public void refresh() {
		refreshData();
	}

	/**
	 * Registers the three callbacks with their activity-scoped holders and keeps the returned
	 * holders so onDestroy can detach them.
	 */
	public void initHelpers() {
		vccViewModel = VccViewModel.bindObserver(dialogCallback, getActivity());
		modelRetainer = ModelRetainer.getOrCreate(loaderCallback, getActivity());
		guideController = GuideController.attach(settingsCallback, getActivity());
		dataRegistry.liveData.observe(getViewLifecycleOwner(), dataObserver);
	}

	@Override
	public final void onDialogDismiss(int dialogId) {
		if(GuideUtilsKt.isFragmentUnavailable(this)) {
			return;
		}
		((BaseActivity) getActivity()).onDialogDismiss(dialogId);
	}

	/**
	 * Only fixes from source 731 are handled; each one is applied and then location updates are
	 * started again.
	 */
	@Override
	public final void onLocationReceived(int source, Location location) {
		if(source == 731) {
			onLocationUpdate(source, location);
			LocationHelper.startLocationUpdates(locationHelper, getContext());
		}
	}

	/**
	 * Saving writes the subject, the search-open flag and the search text, which readArguments
	 * restores. Not saving removes those keys and the tag key as well.
	 */
	public void saveState(boolean save) {
		if(save) {
			preferences.putInt(subjectId, getTitleKey());
			preferences.putBoolean(getSearchOpenKey(), searchOpen);
			preferences.putString(getMessageKey(), searchText);
			return;
		}
		preferences.removeKeys(getTitleKey(), getSearchOpenKey(), getMessageKey(), getTagKey());
	}

	/**
	 * Returns to the results view. Sort and filter show only when there is no search count and the
	 * option is available. For subject 900001 with an empty adapter, the content container stays
	 * hidden.
	 */
	public final void resetSearch(boolean reload) {
		View bar = headerView;
		if(bar != null) {
			bar.setVisibility(View.GONE);
		}
		sortView.setVisibility(searchCount < 1 && hasSortOption ? View.VISIBLE : View.GONE);
		filterView.setVisibility(searchCount < 1 && hasFilterOption ? View.VISIBLE : View.GONE);
		resultsView.setVisibility(View.VISIBLE);
		if(subjectId != 900001 || listView == null || listView.getAdapter() == null || listView.getAdapter().getItemCount() != 0) {
			contentContainer.setVisibility(View.VISIBLE);
		} else {
			contentContainer.setVisibility(View.GONE);
		}
		if(searchOverlay != null) {
			searchOverlay.setVisibility(View.GONE);
		}
		// The stored flag is removed so the next readArguments does not reopen search.
		preferences.remove(getSearchOpenKey());
		searchText = "";
		if(searchInput != null) {
			searchInput.setText("");
			if(!keepKeyboardOpen)
				KeyboardUtils.hideSoftInput(searchInput.getWindowToken(), 0, getActivity());
			searchInput.clearFocus();
		}
		// searchOpen is set to false only after the reload request has been sent.
		if(reload) {
			refreshData();
		}
		searchOpen = false;
	}

	/**
	 * Hides the sort, filter, results and list views and shows the header bar and overlay. Those
	 * two may be null, but searchInput must have been set.
	 */
	public final void openSearch() {
		if(GuideUtilsKt.isFragmentUnavailable(this)) {
			return;
		}

		View bar = headerView;
		if(bar != null) {
			bar.setVisibility(View.VISIBLE);
		}
		sortView.setVisibility(View.GONE);
		filterView.setVisibility(View.GONE);
		contentContainer.setVisibility(View.GONE);
		if(searchOverlay != null) {
			searchOverlay.setVisibility(View.VISIBLE);
		}
		resultsView.setVisibility(View.GONE);
		searchInput.requestFocusFromTouch();
		searchInput.requestFocus();
		searchOpen = true;
	}

	@Override
	public final void onNeutralBtnClick(int requestCode, String actionCommand, Object arguments) {
		ActivityNavigator.handleNeutralClick(requestCode, this, dialogManager);
	}

	@Override
	public final void onPositiveBtnClick(int requestCode, String actionCommand, Object arguments) {
		super.onPositiveBtnClick(requestCode, actionCommand, arguments);
		ActivityNavigator.handlePositiveClick(requestCode, this, dialogManager);
		// For the "seems closed" dialog, a blank action command only reloads. Otherwise
		// MapDataTask runs on the disk executor with that command.
		if(requestCode == R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__) {
			if(AppUtils.isBlank(actionCommand)) {
				refreshData();
				return;
			}
			AppExecutors.runDisk(new MapDataTask(this, actionCommand, 27));
		}
	}

	@Override
	public final void onNegativeBtnClick(int requestCode, String actionCommand, Object arguments) {
		super.onNegativeBtnClick(requestCode, actionCommand, arguments);
		ActivityNavigator.handleNegativeClick(requestCode, this, dialogManager);
	}

	public String getDataKey() {
		AppConfig.getInstance(getContext());
		return KY_KEY_DATE + getClassName() + "_" + subjectId + "_" + AppConfig.keySuffix;
	}

	/**
	 * The range is set to the whole chosen day, from 00:00 to the last nanosecond. Non-event lists
	 * then stretch the end to the month's last day, so the 10th of a 30-day month ends on the
	 * 30th. The range is saved after the reload request.
	 */
	@Override
	public final void onDateChanged(OffsetDateTime date) {
		if(GuideUtilsKt.isFragmentUnavailable(this)) {
			return;
		}
		preferences.remove(getSelectionKey());
		startDate = date.with(LocalTime.MIN);
		endDate = date.with(LocalTime.MAX);
		if(filter == null || !filter.isEvent()) {
			endDate = endDate.withDayOfMonth(endDate.toLocalDate().lengthOfMonth());
		}
		refreshData();
		if(startDate != null && endDate != null) {
			preferences.putDate(TimeUtils.toIsoString(startDate), getStartDateKey());
			preferences.putDate(TimeUtils.toIsoString(endDate), getEndDateKey());
		}
		if(dateText != null) {
			// Event lists show the formatted start date, creating the formatter on first use;
			// other lists load the sort key's label when there is one.
			if(filter != null && filter.isEvent() && startDate != null) {
				if(dateFormatter == null) {
					dateFormatter = AppUtils.getLocalizedDateFormatter(getContext());
				}
				dateText.setText(startDate.format(dateFormatter));
				dateText.requestLayout();
				dateText.invalidate();
			} else {
				if(!AppUtils.isBlank(sortKey)) {
					AppUtils.loadTextAsync(sortKey, dateText, getActivity());
				}
			}
		}
	}

	@Override
	public final void onSubjectSelected(int subjectId, int id2, boolean isPoi) {
		// Opens the add-place dialog for the chosen subject and second id; isPoi is not used here.
		AddPoiDialog.showAddPoi(-1, subjectId, id2, false, -1, getChildFragmentManager());
	}

	/**
	 * Dispatches by view id, and ids not listed are ignored. The subject dialog gets the adapter's
	 * item count, or 0 when there is no adapter.
	 */
	@Override
	public void onClick(View v) {
		if(v == null) {
			return;
		}
		int id = v.getId();
		if(id == R.id.upgradeBtn) {
			AppUtils.showNoticeAsync((BaseActivity) getActivity());
			return;
		}
		if(id == R.id.cancelSearchBtn) {
			resetSearch(true);
			return;
		}
		if(id == R.id.cleanITV) {
			searchInput.setText("");
			return;
		}
		if(id == R.id.searchBtn) {
			openSearch();
			return;
		}
		if(id == R.id.addAPlaceBtn || id == R.id.searchAddPoiInListLL) {
			onAddPoi();
			return;
		}
		if(id == R.id.displayBtnLL) {
			SubjectDialog.showSubjectDialog(subjectId, searchCount, this instanceof NearAccommodationListFragment, this instanceof OnMyWayListFragment, filter != null && filter.hasMultipleTags(), false, adapter != null ? adapter.getItemCount() : 0, getChildFragmentManager());
			return;
		}
		// Event lists load a date range on the disk executor, but only while the activity is
		// usable; other lists open the sort dialog with the current key and range.
		if(id == R.id.sortBtn) {
			boolean isEventFilter = filter != null && filter.isEvent();
			if(isEventFilter) {
				FragmentManager childFragmentManager = getChildFragmentManager();
				FragmentActivity activity = getActivity();
				if(!GuideUtilsKt.isActivityUnavailable(activity)) {
					AppExecutors.runDisk(new DateRangeLoader(activity, startDate, null, null, true, this, childFragmentManager));
				}
			} else {
				DateSortDialog.showDialog(subjectId, sortKey, startDate, endDate, this instanceof NearAccommodationListFragment, this instanceof OnMyWayListFragment, getChildFragmentManager());
			}
		}
	}

	public String getEndDateKey() {
		AppConfig.getInstance(getContext());
		return KY_KEY_DATE_END + getClassName() + "_" + subjectId + "_" + AppConfig.keySuffix;
	}

	public boolean isGuideMode() {
		return mode == BrowseSource.GUIDE;
	}

	/**
	 * If all of the subject's categories are selected, this deselects them all (0); otherwise it
	 * selects them all (1).
	 */
	public void toggleFavorite(int subjectId) {
		TripDatabase dbHelper = getDateHelper();
		boolean isAllSelected = CategoryQueries.isSubjectAllSelected(subjectId, dbHelper);
		CategoryQueries.setSubjectCategoriesSelected(subjectId, !isAllSelected ? 1 : 0, dbHelper);
	}

	@Override
	public final void onDateFilterChosen(String tripId, OffsetDateTime startDate, OffsetDateTime endDate, boolean hasSelections, boolean locationUpdate) {
		if(AppUtils.isBlank(tripId)) {
			return;
		}
		if("distance".equalsIgnoreCase(tripId)) {
			if(!(this instanceof NearAccommodationListFragment)) {
				location = LocationCache.instance.lastLocation;
				if(locationUpdate) {
					ActivityNavigator.requestLocation(dialogManager, this);
				}
			}
		}
		preferences.remove(getSelectionKey());
		sortKey = tripId;
		this.rangeMode = hasSelections;
		this.startDate = startDate;
		this.endDate = endDate;
		refreshData();
		preferences.putString(getDataKey(), sortKey);
		if(startDate != null && endDate != null) {
			preferences.putDate(TimeUtils.toIsoString(startDate), getStartDateKey());
			preferences.putDate(TimeUtils.toIsoString(endDate), getEndDateKey());
		}
		if(dateText != null) {
			if(filter != null && filter.isEvent() && startDate != null) {
				if(dateFormatter == null) {
					dateFormatter = AppUtils.getLocalizedDateFormatter(getContext());
				}
				dateText.setText(startDate.format(dateFormatter));
				dateText.requestLayout();
				dateText.invalidate();
			} else {
				AppUtils.loadTextAsync(sortKey, dateText, getActivity());
			}
		}
	}

	/**
	 * swipeRefresh and the list views must already exist. For subject 900001, an empty or null
	 * cursor shows the empty state and hides the list, header and footer, which must then be set.
	 */
	public void onCursorLoaded(Cursor cursor) {
		if(emptyStateContainer != null) {
			if(subjectId == 900001) {
				if(cursor == null || cursor.getCount() == 0) {
					emptyStateContainer.setVisibility(View.VISIBLE);
					listContainer.setVisibility(View.INVISIBLE);
					listFooter.setVisibility(View.GONE);
					listHeader.setVisibility(View.GONE);
				} else {
					emptyStateContainer.setVisibility(View.GONE);
					listContainer.setVisibility(View.VISIBLE);
					listFooter.setVisibility(View.VISIBLE);
					listHeader.setVisibility(View.VISIBLE);
				}
			} else {
				emptyStateContainer.setVisibility(View.GONE);
				listContainer.setVisibility(View.VISIBLE);
			}
		}
		swipeRefresh.setRefreshing(false);
		// With no cursor or no list, the adapter is unbound and emptied and the cursor is closed
		// here.
		if(cursor == null || listView == null) {
			if(adapter != null) {
				adapter.cursorBound = false;
				adapter.swapCursor(null);
			}
			AppUtils.closeCursor(cursor);
			return;
		}
		// The adapter records sortKey as its search query and sets cursorBound from it before the
		// cursor is swapped; the location is set after the swap.
		adapter.cursorBound = MapViewUtils.isMunicipalityArea(adapter.searchQuery = sortKey);
		adapter.swapCursor(cursor);
		adapter.location = location;
		if(noItemsView != null) {
			noItemsView.setVisibility(View.GONE);
			// The no-items view shows only when a filter exists and the adapter is empty. Its add
			// buttons stay hidden for events, tours, coupons, subject 900001 or an active search
			// count.
			if(filter != null && adapter.getItemCount() < 1) {
				noItemsView.setVisibility(View.VISIBLE);
				if(primaryActionView != null && secondaryActionView != null) {
					if(filter.isEvent() || "tour".equalsIgnoreCase(filter.type) || "coupon".equalsIgnoreCase(filter.type) || subjectId == 900001 || searchCount >= 1) {
						if(primaryActionView != null) {
							primaryActionView.setVisibility(View.GONE);
							secondaryActionView.setVisibility(View.GONE);
						}
					} else {
						primaryActionView.setVisibility(View.VISIBLE);
						secondaryActionView.setVisibility(View.VISIBLE);
					}
				}
				if(!AppUtils.isBlank(filter.symbol) && !AppUtils.isBlank(filter.translatedTitle) && searchCount < 1) {
					infoContainer.setVisibility(View.VISIBLE);
					titleText.setText(filter.symbol);
					subtitleText.setText(filter.translatedTitle);
				}
			}
		}
		// Favorites hide the search bar when empty, and show the empty state instead of the
		// no-items view unless search is open.
		if(this instanceof FavoriteBrowserFragment && adapter != null && searchBar != null) {
			searchBar.setVisibility(adapter.getItemCount() < 1 ? View.GONE : View.VISIBLE);
			emptyStateContainer.setVisibility(View.GONE);
			if(adapter.getItemCount() < 1 && !searchOpen) {
				emptyStateContainer.setVisibility(View.VISIBLE);
				noItemsView.setVisibility(View.GONE);
			}
		}
		// On the first load only, the search state read from preferences is applied.
		if(initialLoad) {
			initialLoad = false;
			if(searchOpen) {
				openSearch();
			} else {
				resetSearch(false);
			}
		}
	}

	/**
	 * Stops the list's refresh indicator once a row action has finished.
	 */
	public final void hideLoading() {
		swipeRefresh.setRefreshing(false);
	}

	/**
	 * cursorBound is updated first so the adapter matches the key being loaded. sortKey may still
	 * be null if no sort has been chosen.
	 */
	public final void refreshData() {
		if(adapter != null) {
			adapter.cursorBound = MapViewUtils.isMunicipalityArea(sortKey);
		}
		dataRegistry.dispatchResult(sortKey);
	}

	/**
	 * Forwards the selection to the subclass together with the current sort key.
	 */
	public void dispatchSelection(int id, int objectType, int color, int id2, String name, boolean isPoi) {
		openPoiResults(id, sortKey, name, objectType, color, id2, isPoi);
	}

	public abstract void openPoiResults(int id, String key, String name, int objectType, int color, int id2, boolean isPoi);

	public abstract void onAddPoi();

	/**
	 * subjectId comes first from the intent in POI-dialog mode, then from arguments when the
	 * parent is GuideBrowserListFragment2 or BrowserTipDialog, then by subclass type, and finally
	 * from preferences. currentDate is left unset for favorites.
	 */
	public void readArguments() {
		location = LocationCache.instance.lastLocation;
		if(shouldShowResults()) {
			currentDate = OffsetDateTime.now();
		}
		newUser = AppSettings.getInstance(getContext()).isNewUser;
		keepKeyboardOpen = DeviceInfo.getInstance(getContext()).hasKeyboard;
		if(GuideUtilsKt.getIntExtraOrMinusOne("mode_poi_dialog", getActivity().getIntent()) == SUJ_KEY_FRAG_POI) {
			subjectId = GuideUtilsKt.getIntExtraOrMinusOne("SUBJECT_ID_1", getActivity().getIntent());
		} else if(getParentFragment() instanceof GuideBrowserListFragment2 || getParentFragment() instanceof BrowserTipDialog) {
			subjectId = GuideUtilsKt.getIntArgument(getArguments(), "SUBJECT_ID_1");
		} else {
			if(this instanceof BrowserBackButtonFragment) {
				subjectId = GuideUtilsKt.getIntArgument(getArguments(), "SUBJECT_ID_1");
			} else if(this instanceof GuideBrowserSkipListFragment) {
				Bundle bundle = getArguments();
				subjectId = GuideUtilsKt.getIntArgument(bundle, "SUBJECT_ID_1");
				poiKeyId = GuideUtilsKt.getIntArgument(bundle, "ID_M_POI_KEY");
			} else if(this instanceof TagListFragment) {
				subjectId = preferences.getInt(0, getTitleKey());
				searchCount = preferences.getInt(0, getTagKey());
			} else {
				subjectId = preferences.getInt(0, getTitleKey());
				poiKeyId = preferences.getInt(0, getSubtitle());
			}
		}
		// The stored search text is read and then cleared, so it is restored only once.
		searchText = preferences.getString(getMessageKey(), "");
		preferences.putString(getMessageKey(), "");
		searchOpen = preferences.getBoolean(getSearchOpenKey(), false);
		filter = SubjectItem.loadSubject(subjectId, TripDatabase.getInstance(getContext()));
		// The subject loaded from the database is used right away, so it must not be null. For
		// subjects below 1, the sort button follows isTourBrowser.
		if(subjectId < 1) {
			filter.showSortBtn = isTourBrowser();
		}
	}

	/**
	 * Subclasses may override this default sort key.
	 */
	public String getDefaultSortKey() {
		return "popularityRank";
	}

}
