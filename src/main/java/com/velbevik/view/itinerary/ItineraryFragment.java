/*
 * Runs the itinerary screen: onViewCreated wires the day pager, the horizontal date tabs, the
 * empty-trip panel, the accommodation rating block and a floating action menu, then observes
 * several activity-scoped view models through ItineraryFragmentObserver instances tagged with
 * distinct integers. User actions arrive from view clicks, fab menu items, dialog selections
 * (onItemSelected, onPositiveBtnClick, onSubjectSelected, onGuideSelected) and login results.
 * Several actions need a network connection and a logged-in user; when login is missing they open
 * a login dialog whose request id comes back through onLoginResult to the same action. Longer work
 * goes to AppExecutors.runDisk, and onDestroy releases views, adapters, the launcher and the
 * presenter observer.
 */
package com.velbevik.view.itinerary;

import app.ui.PreferenceStore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.v0_2;
import androidx.viewpager2.widget.ViewPager2;

import app.itinerary.action.ObjectHolder;

import guideui.GuideListener;
import app.dialog.GuideListDialog;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.guide.GuideBrowserListActivity;
import com.velbevik.view.browse.list.near_accommodation.GuideBrowserNearAccommodationListActivity;
import com.velbevik.view.browse.list.on_my_way.GuideBrowserOnMyWayListActivity;
import com.velbevik.view.itinerary.load.ItineraryLoadActivity;
import com.velbevik.view.itinerary.map.BrideNixActivity;

import app.util2.AppUtils;
import app.util2.UserPreferences;

import app.subject.picker.SubjectSelectionListener;
import app.subject.picker.NortaRiaDialog;

import app.location2.ReadyCheck;
import app.location2.BaseFragment;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Future;

import app.poi3.Trip;

import add.poi.AddPoiDialog;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.UpgradePopupFragment;
import app.dialogs3.IndexedSelectionListener;

import guidetask.GuideSelectTask;

import itinerary.dialogs.DeleteItineraryDialog;
import itinerary.dialogs.ItineraryActionsDialog;

import guide2.GuideSelectListener;

import pending.ResultLauncher;
import app.delegate.DelegatingCallback;
import app.itinerary7.ItinerarySettingDialog;
import app.itinerary5.TripOrderDialog;
import app.itinerary.ui.RateVisitViewHolder;
import info.GuideInfo;
import browse.BrowseSource;
import session.BrowseSession;
import app.guide.utils.GuideUtilsKt;
import app.map.ui.MapViewUtils;
import app.config.defaults.AppConfig;
import preferences.Preferences;
import app.concurrent.AppExecutors;
import app.calendar2.DayPagerAdapter;
import app.dates.DateAdapter;
import app.events.FabMenu;
import app.livedata.VccViewModel;
import app.loader.ActiveObserver;
import app.viewmodel.base.BaseViewModel;
import app.viewmodel.base.RepositoryViewModel;
import app.state5.AppContextViewModelFactory;
import app.livedata.ObservableLiveData;
import app.state5.ViewState;
import app.context.ContextViewModelFactory;
import app.context.ContextHolder;
import app.context.ServiceViewModelFactory;
import app.guides.selection.GuideSelectionViewModelFactory;
import app.guides.selection.GuideSelectionViewModel;
import app.guides.NavigationHelper;
import app.trip.callbacks.PageChangeDispatcher;
import app.journal.ui.ShareTripLinkDialogFragment;
import journal3.JournalDialog;
import journal.ui.SpacingDecoration;
import itinerary2.ItineraryFragmentObserver;
import callbacks.ClickListener;
import itinerary2.ItineraryFragmentCallbacks;
import itinerary2.ItineraryActionTask;
import app.itinerary.job.ItineraryJob;
import viewmodel2.ModelRetainer;
import login.LoginSelectionDialog;
import login.LoginResultListener;
import guidetype.ColorUtils;
import tripmodel.TripViewModel;
import tripmodel.TripLiveData;
import genius.TripGeniusViewModel;
import genius.TripGeniusLiveData;
import time.TimeUtils;

public class ItineraryFragment extends BaseFragment implements View.OnClickListener, ReadyCheck, GuideListener, LoginResultListener, IndexedSelectionListener, GuideSelectListener, SubjectSelectionListener {

    /**
     * Looked up in onViewCreated and cleared in onDestroy; only mapIcon gets a click listener
     * here.
     */
    public View topBarLayout, topBannerEdit, mapIcon;
    /**
     * Bound in onViewCreated together with dialogObserver; onPositiveBtnClick reads its
     * repository, and onDestroy removes dialogObserver from it before clearing it.
     */
    public VccViewModel tripPresenter;
    public TripViewModel tripViewModel;
    /**
     * onAddDayClick and onPositiveBtnClick dereference this without a null check, so it must be
     * set before either can run; onItineraryLoaded tolerates null.
     */
    public Trip itineraryState;
    public ViewPager2 viewPager;
    public DayPagerAdapter pagerAdapter;
    public DateAdapter tabsAdapter;
    public ContextViewModelFactory loadingViewModel;
    public FabMenu fabMenu;
    public GuideSelectionViewModelFactory stateViewModel;
    /**
     * Cancelled through AppExecutors.cancel in onDestroy.
     */
    public Future pendingTask = null;
    public int pendingCount;
    /**
     * Handed to the RateVisitViewHolder built in onViewCreated, so that holder's callbacks go
     * through this delegate.
     */
    public DelegatingCallback visitAccommodationCallback = new DelegatingCallback(this, 2);
    /**
     * When true, onItineraryLoaded hides the fab menu and skips laying it out again, so the menu
     * stays hidden during a refresh.
     */
    public boolean isRefreshing;
    /**
     * Holds the accommodation rating layout in target and its RateVisitViewHolder in extra, both
     * set in onViewCreated.
     */
    public ObjectHolder visitAccommodationHelper;
    /**
     * The last GuideInfo seen by onItineraryLoaded; supplies trip dates to the settings dialog and
     * the trip genius flags. Null before the first load and after onDestroy, in which case the
     * settings dialog gets null dates.
     */
    public GuideInfo guideInfo;
    /** The guide deeplink the screen was opened with, if any; null otherwise. */
    public app.guide.deeplink.DeeplinkState deeplinkState;
    /**
     * Tag 0; observes the ServiceViewModelFactory repository for the view lifecycle.
     */
    public ItineraryFragmentObserver tripObserver = new ItineraryFragmentObserver(this, 0);
    public boolean isFirstLoad = true;
    public RecyclerView tabsRecyclerView;
    public PageChangeDispatcher backPressListener = new PageChangeDispatcher(this, 12);
    public AppContextViewModelFactory itineraryViewModel;
    public TripGeniusViewModel tripGeniusViewModel;
    public View emptyTripLayout;
    public ResultLauncher subscription;
    /**
     * Tag 6; unlike the other observers it is bound to tripPresenter with the activity, not the
     * view lifecycle, which is why onDestroy removes it explicitly.
     */
    public ItineraryFragmentObserver dialogObserver = new ItineraryFragmentObserver(this, 6);

    /**
     * A horizontal, non-reversed LinearLayoutManager built with a null context whose right padding
     * always mirrors its left padding.
     */
    public static class CenterItemLayoutManager extends LinearLayoutManager {
        protected CenterItemLayoutManager() {
            super(null, RecyclerView.HORIZONTAL, false);
        }

        /**
         * The layout treats the right inset as equal to the left: with left padding 16 px and
         * right padding 0, both sides are laid out as 16 px.
         */
        @Override
        public final int getPaddingRight() {
            return getPaddingLeft();
        }
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.itinerary_fragment, container, false);
    }

    /**
     * Does nothing when offline beyond the message that isConnectedOrShowLater may show. Logged-in
     * users get ItineraryLoadActivity; others get a login dialog whose request id 2350002
     * onLoginResult maps back to this method, which then checks login again.
     */
    public final void openItineraryLoad() {
        boolean isNetworkConnected = MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this);
        if (!isNetworkConnected) {
            return;
        }
        UpgradePopupFragment.showIfNotShown(this);

        if (UserPreferences.isLoggedIn(getContext())) {
            // hand the current intent over so the load screen can return to it
            Intent source = getActivity().getIntent();
            FragmentActivity activity = getActivity();
            Intent intent = new Intent(activity, ItineraryLoadActivity.class);
            intent.putExtra("KY_PARENT_INTENT", source);
            NavigationHelper.launchIntent(activity, intent, true);
        } else {
            // 2350002 is the id onLoginResult and onItemSelected both route to openItineraryLoad;
            // 54 is passed as given.
            LoginSelectionDialog.show(2350002, 54, getChildFragmentManager());
        }
    }

    @Override
    public final void createLaunchers() {
        super.createLaunchers();
        // The launcher is kept so onDestroy can unregister it.
        subscription = GuideUtilsKt.registerPermissionsLauncher(new ItineraryFragmentCallbacks(this), this);
    }

    @Override
    public final boolean isReady() {
        // Always reports not ready.
        return false;
    }

    /**
     * The result code is ignored: each mapped action rechecks login itself, so a failed login just
     * shows the login dialog again. Ids 2350002, 2350003 and 2350004 are distinct, so at most one
     * branch runs.
     */
    @Override
    public final void onLoginResult(int requestId, int result) {
        if (2350002 == requestId) {
            openItineraryLoad();
        }

        if (2350003 == requestId) {
            onTripGeniusClick();
        }

        if (2350004 == requestId) {
            onAddDayClick();
        }
    }

    @Override
    public final void onItemSelected(int event, int id) {
        // 90 is the same value onClick puts into the ItineraryActionsDialog arguments; its ids map
        // to the same three actions as onLoginResult, and unknown ids are ignored.
        if (90 == event) {
            if (2350002 == id) {
                openItineraryLoad();
            } else if (2350003 == id) {
                onTripGeniusClick();
            } else if (2350004 == id) {
                onAddDayClick();
            }
        } else if (55500 == event) {
            // Event 55500 hands the id to ItineraryActionTask in mode 1 off the main thread.
            AppExecutors.runDisk(new ItineraryActionTask(this, id, 1));
        } else if (55300 == event) {
            // Event 55300: 2350005 opens NortaRiaDialog with request 900000, 2350006 opens
            // favorites, and any other id is taken as the subject id for the accommodation
            // browser.
            if (id == 2350005) {
                NortaRiaDialog.showDialog(900000, getChildFragmentManager());
            } else if (id == 2350006) {
                GuideUtilsKt.openFavoriteBrowser(BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE, true, getActivity());
            } else {
                //add hotel
                GuideBrowserListActivity.start(id, BrowseSource.ACCOMMODATION, this.getActivity());
            }
        } else if (55400 == event) {
            // Event 55400: 2350007 opens the on-my-way list with -1, 2350009 the
            // near-accommodation list, 2350008 and 900001 the favorites, and any other id the
            // add-to-trip browser for that id.
            if (id == 2350007) {
                GuideBrowserOnMyWayListActivity.start(-1, this.getActivity());
            } else if (id == 2350009) {
                FragmentActivity activity = getActivity();
                // Skips the launch entirely when the activity is gone or unusable.
                if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                    BrowseSession.getInstance().source = BrowseSource.ADD_TO_MY_TRIP;
                    PreferenceStore store = Preferences.forContext(activity.getApplicationContext());
                    String name = GuideBrowserNearAccommodationListActivity.class.getName();
                    // Requested before the static AppConfig.currentGuideCode is read on the next
                    // line; the returned instance is not kept.
                    AppConfig.getInstance(activity.getApplicationContext());
                    // Stores -1 under a key built from the target activity's class name and the
                    // current guide code, so the value is kept per screen and per guide.
                    store.saveInt(-1, "KY_CURRENT_SUBJECT_" + name + "_" + AppConfig.currentGuideCode);
                    NavigationHelper.launchIntent(activity,
                            new Intent(activity.getApplicationContext(),
                            GuideBrowserNearAccommodationListActivity.class), true);
                }
            } else if (id == 2350008) {
                GuideUtilsKt.openFavoriteBrowser(BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE, true, getActivity());
            } else if (id == 900001) {
                GuideUtilsKt.openFavoriteBrowser(BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE, true, getActivity());
            } else {
                GuideBrowserListActivity.start(id, BrowseSource.ADD_TO_MY_TRIP, this.getActivity());
            }
        }
    }

    @Override
    public final void onSubjectSelected(int requestId, int itemId, boolean isChecked) {
        int fakeId = -1;
        // -1 is passed as the first id; the selection's request id, item id and checked flag are
        // forwarded unchanged.
        AddPoiDialog.showAddPoi(fakeId, requestId, itemId, isChecked, R.string.Private_Place, getChildFragmentManager());
    }

    @Override
    public final void onClick(View view) {

        // Ids without a case fall through with no action.
        switch (view.getId()) {
            case R.id.mapIcon1:
            case R.id.mapBtn: {
                FragmentActivity activity = getActivity();
                // Avoids launching the map when the activity is detached or unusable.
                if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                    NavigationHelper.launchActivity(activity, BrideNixActivity.class, true);
                }
                break;
            }

            case R.id.onlineBtn: {
                FragmentManager fm = getChildFragmentManager();
                // Removing any dialog under the same tag first keeps a second tap from stacking
                // two copies.
                ActionDialogFragment.removeFragmentByTag(fm, ItineraryActionsDialog.class.toString());
                ItineraryActionsDialog d = new ItineraryActionsDialog();
                d.setStyle(DialogFragment.STYLE_NORMAL, R.style.MtripAlertDialogStyle_translucent);
                Bundle arg = new Bundle();
                arg.putInt("facebook-session", 90);
                d.setArguments(arg);
                d.show(fm, ItineraryActionsDialog.class.toString());
                break;
            }

            case R.id.doneBtn:
                ((ActiveObserver) tripViewModel.getLiveData(false)).update(Boolean.FALSE);
                break;

            case R.id.journalIconTV: {
                FragmentManager fm = getChildFragmentManager();
                // Same single-instance rule as the actions dialog; the journal dialog gets an
                // empty argument bundle.
                ActionDialogFragment.removeFragmentByTag(fm, JournalDialog.class.toString());
                JournalDialog dialog = new JournalDialog();
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
                Bundle args = new Bundle();
                dialog.setArguments(args);
                dialog.show(fm, JournalDialog.class.toString());
                break;
            }
        }
    }

    @Override
    public final void onDialogDismiss(int id) {

    }

    @Override
    public final void onGuideSelected(int requestCode, int actionId, int guideId, String guideName, int subjectId) {
        Context context = getContext();
        AppConfig.updateGuide(context, guideName);
        AppExecutors.runDisk(new GuideSelectTask(this, guideName, context, actionId, guideId, requestCode));
    }

    @Override
    public final void onDestroy() {
        // Each reference is cleared so the fragment keeps no views, adapters or view models after
        // destruction.
        super.onDestroy();
        mapIcon = null;
        topBannerEdit = null;
        topBarLayout = null;
        tripViewModel = null;
        itineraryState = null;
        pagerAdapter = null;
        // Cancelled before the reference is dropped, otherwise nothing could reach the running
        // task afterwards.
        AppExecutors.cancel(pendingTask);
        pendingTask = null;

        if (viewPager != null) {
            // Detaching the adapter lets the pager release its pages before the pager reference
            // goes.
            viewPager.setAdapter(null);
            viewPager = null;
        }
        visitAccommodationCallback = null;
        if (fabMenu != null) {
            fabMenu.release();
            fabMenu = null;
        }
        itineraryViewModel = null;
        tripViewModel = null;
        loadingViewModel = null;
        tripGeniusViewModel = null;
        emptyTripLayout = null;
        guideInfo = null;
        tripObserver = null;
        backPressListener = null;


        if (tabsAdapter != null) {
            // The adapter's click helper is cleared so it no longer points back into this
            // fragment.
            tabsAdapter.clickHelper = null;
            tabsAdapter = null;
        }

        tabsRecyclerView = null;

        GuideUtilsKt.unregisterLauncher(subscription);
        subscription = null;

        // The observer must be removed while both tripPresenter and dialogObserver are still set,
        // so this precedes clearing them.
        BaseViewModel.removeObserverFromRepository(tripPresenter, dialogObserver);
        tripPresenter = null;
        dialogObserver = null;
    }

    public final void onFabMenuClick(int id) {
        // Each fab item has a title view and a layout view; both ids lead to the same action.
        if (id == R.id.fabEditTitleTV || id == R.id.fabEditLL) {
            ((ActiveObserver) tripViewModel.getLiveData(false)).update(Boolean.TRUE);
        } else if (id == R.id.fabDeleteTitleTV || id == R.id.fabDeleteLL) {
            // Delete is only laid out when the trip has both dates; see layoutFabMenu.
            DeleteItineraryDialog.showDeleteDialog(getChildFragmentManager(), getContext());
        } else if (id == R.id.fabSmartOrderTitleTV || id == R.id.fabSmartOrderLL) {
            // smart order dialog
            TripOrderDialog.show11(getActivity());
        } else if (id == R.id.fabSettingTitleTV || id == R.id.fabSettingLL) {

            // Stay null when no GuideInfo has loaded yet, and TimeUtils.toMillis then receives
            // null.
            OffsetDateTime tripDateStart = null;
            OffsetDateTime tripDateEnd = null;

            if (guideInfo != null) {
                tripDateStart = guideInfo.startDate;
                tripDateEnd = guideInfo.endDate;
            }

            FragmentManager fm = getChildFragmentManager();
            // remove a loading dialog still on screen, if any
            ActionDialogFragment.removeFragmentByTag(fm, "loading");

            final ItinerarySettingDialog fragment = new ItinerarySettingDialog();
            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);
            Bundle args = new Bundle();
            // Dates travel as millisecond longs because the dialog reads them from a Bundle.
            args.putLong("tripStartDate", TimeUtils.toMillis(tripDateStart));
            args.putLong("tripEndDate", TimeUtils.toMillis(tripDateEnd));
            fragment.setArguments(args);
            fragment.show(fm, ItinerarySettingDialog.class.toString());
        } else {
            // Catches every other id, including the add and trip genius items, which have no
            // branch above; they run in ItineraryActionTask mode 2 off the main thread.
            AppExecutors.runDisk(new ItineraryActionTask(this, id, 2));
        }
    }

    public final void onAddDayClick() {
        if (UserPreferences.isLoggedIn(getContext())) {
            // A trip with a positive shareId gets the share-link dialog instead of the guide list.
            if (itineraryState.shareId > 0) {
                ShareTripLinkDialogFragment.showShareTripLinkDialog(getChildFragmentManager());
            } else {
                // Connectivity is only checked on the guide-list path; the share-link dialog opens
                // offline too.
                boolean isConnected = MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, ItineraryFragment.this);
                if (isConnected) {
                    GuideListDialog.showGuideList(getChildFragmentManager());
                }
            }
        } else if (MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, ItineraryFragment.this)) {
            // ask to login?
            LoginSelectionDialog.show(2350004, 54, getChildFragmentManager());
        }
    }

    /**
     * Checks the connection before login, so offline users never see the login dialog; request
     * 2350003 returns here through onLoginResult.
     */
    public final void onTripGeniusClick() {
        boolean isConnected = MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, ItineraryFragment.this);
        if (isConnected) {
            if (UserPreferences.isLoggedIn(getContext())) {
                GuideListDialog.showGuideList(getChildFragmentManager());
            } else {
                LoginSelectionDialog.show(2350003, 54, getChildFragmentManager());
            }
        }
    }

    /**
     * Rebuilds the menu in a fixed order: add, trip genius if enabled, delete or settings, smart
     * order, edit. Example: a trip with both dates and genius off gets add, delete, smart order,
     * edit. Needs fabMenu and the fragment view to exist.
     */
    public final void layoutFabMenu(OffsetDateTime tripStart, OffsetDateTime tripEnd, boolean isTripGeniusEnabled) {
        fabMenu.mainFabLayout.setVisibility(View.VISIBLE);

        // reset child view
        fabMenu.childViews.clear();

        // re-lay out
        fabMenu.addChildViews(getView().findViewById(R.id.fabAddTitleTV), getView().findViewById(R.id.fabAddLL));

        if (isTripGeniusEnabled) {
            fabMenu.addChildViews(getView().findViewById(R.id.fabGeniusTitleTV), getView().findViewById(R.id.fabGeniusLL));
        }

        // delete when the trip has dates, otherwise settings
        if (tripStart != null && tripEnd != null) {
            fabMenu.addChildViews(getView().findViewById(R.id.fabDeleteTitleTV), getView().findViewById(R.id.fabDeleteLL));
        }

        else {
            fabMenu.addChildViews(getView().findViewById(R.id.fabSettingTitleTV), getView().findViewById(R.id.fabSettingLL));
        }

        // smart order
        fabMenu.addChildViews(getView().findViewById(R.id.fabSmartOrderTitleTV), getView().findViewById(R.id.fabSmartOrderLL));

        // last item, edit trip
        fabMenu.addChildViews(getView().findViewById(R.id.fabEditTitleTV), getView().findViewById(R.id.fabEditLL));
    }

    public final void onItineraryLoaded(ViewState state) {
        // Returns before touching views when the fragment is detached or its view is gone.
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }
        if (state == null) {
            return;
        }
        // The state's source must be a GuideInfo; it is stored so the settings dialog and fab
        // rules read the latest data.
        GuideInfo info = (GuideInfo) state.source;
        guideInfo = info;
        // The empty panel shows only when the trip state is known, is not visit-only, is
        // day-by-day, has days and has no places.
        boolean showEmptyLayout = itineraryState != null && !itineraryState.hasVisitOnly && info.dayByDay
                && !AppUtils.isEmptyList(info.days) && guideInfo.hasNoPlaces;
        if (showEmptyLayout) {
            if (emptyTripLayout.getVisibility() != View.VISIBLE) {
                emptyTripLayout.setVisibility(View.VISIBLE);
            }

            // The trip genius prompt is hidden when genius is off, the trip is read-only, or the
            // type is special per ColorUtils.
            if (guideInfo == null || !guideInfo.tripGeniusEnabled || info.readOnly || ColorUtils.isSpecialType(info.type)) {
                // trip genius
                emptyTripLayout.findViewById(R.id.tripGeniusInstructionTV).setVisibility(View.GONE);
                emptyTripLayout.findViewById(R.id.tripGeniusLL).setVisibility(View.GONE);
            }
        } else {
            emptyTripLayout.setVisibility(View.GONE);
        }

        boolean enabled = state.enabled;

        // The fab menu is recomputed only for enabled states; otherwise it keeps its previous
        // layout.
        if (enabled) {
            ArrayList guides = info.days;

            int guideType = info.type;
            boolean isDayByDay = info.dayByDay;

            boolean isRefreshing = this.isRefreshing;

            int index = state.index;
            OffsetDateTime startDate = info.startDate;
            OffsetDateTime endDate = info.endDate;

            if (fabMenu != null) {
                // Hidden first, so any path below that does not lay the menu out leaves it hidden.
                fabMenu.setMenuVisibility(View.GONE);
            }
            if (isDayByDay && !isRefreshing) {

                if (AppUtils.isEmptyList(guides)) {
                    fabMenu.setMenuVisibility(View.GONE);
                } else if (guideInfo != null && guideInfo.tripGeniusEnabled && (3 == guideType || 1 == guideType)) {
                    layoutFabMenu(startDate, endDate, true);
                } else {
                    // True for index 0 or any negative index.
                    boolean isFirstTime = index < 1;

                    // trip genius entry is offered when enabled, with limits once the trip has started
                    boolean isIndexTooHigh = guideInfo != null && guideInfo.tripGeniusEnabled && (isFirstTime || !guideInfo.readOnly);

                    isIndexTooHigh = isIndexTooHigh && (isFirstTime || 4 != guideType);
                    isIndexTooHigh = isIndexTooHigh && (isFirstTime || 5 != guideType);
                    isIndexTooHigh = isIndexTooHigh && (isFirstTime || 3 != guideType);

                    layoutFabMenu(startDate, endDate, isIndexTooHigh);
                }
            }
        }
    }

    @Override
    public final void onPositiveBtnClick(int eventCode, String inputValue, Object targetObject) {
        // The base class handles its own codes first; only 55900 is handled here.
        super.onPositiveBtnClick(eventCode, inputValue, targetObject);

        if (55900 == eventCode) {
            RepositoryViewModel presenter = tripPresenter;
            // Needs both tripPresenter and itineraryState; the job gets the trip key, action 4 and
            // the presenter's repository and runs off the main thread.
            int tripKey = itineraryState.primaryKey;
            ObservableLiveData repository = (ObservableLiveData) presenter.getRepository(false);
            AppExecutors.runDisk(new ItineraryJob(tripKey, 4, repository));
        }
    }

    /**
     * Views and adapters are set up first and the observers last, so no callback finds the fields
     * still unset. Observers are tied to the view lifecycle and are removed when this view is
     * gone. onItineraryLoaded still checks availability first.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topBannerEdit = view.findViewById(R.id.topBannerEditLL);

        View journal = view.findViewById(R.id.journalIconTV);
        // The journal icon and online button start hidden, so their onClick branches are not
        // reachable from these views at start.
        journal.setVisibility(View.GONE);

        mapIcon = view.findViewById(R.id.mapIcon1);
        mapIcon.setOnClickListener(this);

        View vipChat = view.findViewById(R.id.onlineBtn);
        vipChat.setVisibility(View.GONE);

        // banner to show on top of Itinerary
        View inAppBanner = view.findViewById(R.id.bannerInAppLL);
        if (inAppBanner != null) {
            // The banner exists only in some layouts, hence the null check; ClickListener tag 0 is
            // its action.
            inAppBanner.setVisibility(View.VISIBLE);
            inAppBanner.setOnClickListener(new ClickListener(this, 0));
        }

        //guide selector
        View guideTV = view.findViewById(R.id.otherGuideTV);
        if (guideTV != null) {
            guideTV.setVisibility(View.GONE);
        }

        view.findViewById(R.id.doneBtn).setOnClickListener(this);

        // default to normal mode
        preferences.putBoolean("IS_MAP_MODE", false);

        // initialise views
        topBarLayout = view.findViewById(R.id.top_bar_layout);

        // setup view-pager & tabs
        viewPager = (ViewPager2) view.findViewById(R.id.viewpager);

        //support child FM, because this fragment is a page of a view-pager
        pagerAdapter = new DayPagerAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
        viewPager.setAdapter(pagerAdapter);

        // setup custom tab layout (Box-style)
        tabsRecyclerView = (RecyclerView) view.findViewById(R.id.tabsRecyclerView);
        // The dimension is truncated to whole pixels.
        int paddingHorizontal = (int) getResources().getDimension(R.dimen.md_default_margin_in_card);
        // Index -1 appends the decoration after any existing ones.
        tabsRecyclerView.addItemDecoration(new SpacingDecoration(paddingHorizontal, 2), -1);

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        v0_2 snapHelper = new v0_2(0);
        tabsRecyclerView.setLayoutManager(manager);
        snapHelper.a(tabsRecyclerView);

        // Tab clicks reach this fragment through ItineraryFragmentCallbacks; onDestroy clears the
        // adapter's click helper.
        tabsAdapter = new DateAdapter(new ItineraryFragmentCallbacks(this));
        tabsRecyclerView.setAdapter(tabsAdapter);

        emptyTripLayout = view.findViewById(R.id.emptyTripLL);

        // Starts hidden; onItineraryLoaded decides later whether to show it.
        emptyTripLayout.setVisibility(View.GONE);
        // ClickListener tags 1 and 2 distinguish the two empty-trip actions from the banner's tag
        // 0.
        emptyTripLayout.findViewById(R.id.addPlaceOneByOneLL).setOnClickListener(new ClickListener(this, 1));
        emptyTripLayout.findViewById(R.id.tripGeniusLL).setOnClickListener(new ClickListener(this, 2));

        DelegatingCallback hotelCallback = visitAccommodationCallback;
        int emptyId = 10;

        // 10 is passed as given.
        visitAccommodationHelper = new ObjectHolder(emptyId);
        View inflateLayout = view.findViewById(R.id.visitAccommodationParentLayout);
        visitAccommodationHelper.target = inflateLayout;
        visitAccommodationHelper.extra = new RateVisitViewHolder(inflateLayout, hotelCallback);

        View shadow = view.findViewById(R.id.shadowView);
        Context context = getContext();
        fabMenu = new FabMenu(shadow, view, context);
        fabMenu.showLabel = true;
        // Fab item taps come back through ItineraryFragmentCallbacks, separate from the view click
        // handler.
        fabMenu.listener = new ItineraryFragmentCallbacks(this);

        // Scoped to the activity, with observer tag 7.
        ModelRetainer.getOrCreate(new ItineraryFragmentObserver(this, 7), getActivity());

        // observe the view models shared with the hosting activity
        ItineraryFragmentObserver observer = tripObserver;
        Class modelClass = ServiceViewModelFactory.class;
        FragmentActivity fragmentActivity = getActivity();
        ((ActiveObserver) ((ServiceViewModelFactory) GuideUtilsKt.obtainActivityViewModel(modelClass, fragmentActivity)).getRepository(true)).observe(getViewLifecycleOwner(), observer);

        observer = new ItineraryFragmentObserver(this, 1);
        Class<TripViewModel> modelClass1 = TripViewModel.class;
        FragmentActivity fragmentActivity1 = getActivity();
        TripViewModel tripViewModel = (TripViewModel) GuideUtilsKt.obtainActivityViewModel(modelClass1, fragmentActivity1);
        ((TripLiveData) tripViewModel.getRepository(true)).observe(getViewLifecycleOwner(), observer);
        // Kept so onClick and onFabMenuClick can push edit-mode values into its live data.
        this.tripViewModel = tripViewModel;

        observer = new ItineraryFragmentObserver(this, 2);
        Class<AppContextViewModelFactory> modelClass2 = AppContextViewModelFactory.class;
        FragmentActivity fragmentActivity2 = getActivity();
        AppContextViewModelFactory itineraryInfoViewModel = (AppContextViewModelFactory) GuideUtilsKt.obtainActivityViewModel(modelClass2, fragmentActivity2);
        ((ActiveObserver) itineraryInfoViewModel.getRepository(true)).observe(getViewLifecycleOwner(), observer);
        this.itineraryViewModel = itineraryInfoViewModel;

        observer = new ItineraryFragmentObserver(this, 3);
        Class<TripGeniusViewModel> modelClass3 = TripGeniusViewModel.class;
        FragmentActivity fragmentActivity3 = getActivity();
        TripGeniusViewModel tripGeniusViewModel = (TripGeniusViewModel) GuideUtilsKt.obtainActivityViewModel(modelClass3, fragmentActivity3);
        ((TripGeniusLiveData) tripGeniusViewModel.getRepository(true)).observe(getViewLifecycleOwner(), observer);
        this.tripGeniusViewModel = tripGeniusViewModel;

        observer = new ItineraryFragmentObserver(this, 4);
        Class<GuideSelectionViewModelFactory> modelClass4 = GuideSelectionViewModelFactory.class;
        FragmentActivity fragmentActivity4 = getActivity();
        GuideSelectionViewModelFactory stateViewModel = (GuideSelectionViewModelFactory) GuideUtilsKt.obtainActivityViewModel(modelClass4, fragmentActivity4);
        ((GuideSelectionViewModel) stateViewModel.getRepository(true)).observe(getViewLifecycleOwner(), observer);
        this.stateViewModel = stateViewModel;

        observer = new ItineraryFragmentObserver(this, 5);
        Class<ContextViewModelFactory> modelClass5 = ContextViewModelFactory.class;
        FragmentActivity fragmentActivity5 = getActivity();
        ContextViewModelFactory loadingViewModel = (ContextViewModelFactory) GuideUtilsKt.obtainActivityViewModel(modelClass5, fragmentActivity5);
        ((ContextHolder) loadingViewModel.getRepository(true)).observe(getViewLifecycleOwner(), observer);
        this.loadingViewModel = loadingViewModel;

        // Bound with the activity rather than the view lifecycle, so onDestroy must remove
        // dialogObserver itself.
        tripPresenter = VccViewModel.bindObserver(dialogObserver, getActivity());
    }

    /** The top bar's back button: the same as the system back. */
    public final void onBackClick() {
        // A detached fragment has no activity, so the back press is skipped then.
        if (getActivity() != null) {
            getActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
