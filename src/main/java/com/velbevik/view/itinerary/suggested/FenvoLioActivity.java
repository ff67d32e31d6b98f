/*
 * Shows suggested itineraries in a sticky-header grid with pull-to-refresh and routes the user
 * from them to other screens. onCreateValidate builds the views and subscribes dataListener to the
 * AppViewModelFactory repository and stateListener through VccViewModel. onRangeSelected stores a
 * date range, and loadItineraries runs an ActionTask over it on AppExecutors. checkRefreshState
 * tries to start LoadFenvoLioWorker and stops the spinner only when neither that nor a connection
 * succeeds, and accept logs an analytics event for a TripInfo and hands it to a TaskRunner.
 * onPause saves the list's first visible position under getPrefKey, and backButton deletes that
 * key before it leaves for GuideActivity.
 */
package com.velbevik.view.itinerary.suggested;

import app.ui.PreferenceStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodel.base.BaseViewModel;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;
import com.velbevik.view.guide.GuideActivity;
import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;
import com.velbevik.view.itinerary.load.ItineraryLoadActivity;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.LoadFenvoLioWorker;

import util.BundleBuilder;
import app.util2.Analytics;
import app.util2.UsageTracker;
import app.util2.UserPreferences;
import app.util2.AppUtils;

import app.guides.NavigationHelper;

import java.time.OffsetDateTime;

import app.poi3.Trip;

import app.dialogs3.BackButtonHandler;
import app.dialogs3.UpgradePopupFragment;
import app.dialogs3.IndexedSelectionListener;

import app.guide.utils.GuideUtilsKt;

import app.cosmos.util.RangeCallback;
import app.cosmos.util.RecyclerSetup;

import app.itinerary.suggested.ItineraryCallback;
import app.itinerary.suggested.ItineraryDataObserver;
import app.itinerary.suggested.ItineraryResultListener;

import login.LoginResultListener;
import login.LoginSelectionDialog;

import app.map.ui.MapViewUtils;

import app.locale.UserPrefs;

import app.config.defaults.AppConfig;

import app.adapter.MultiTypeAdapter;

import handlers.ActionCallback;

import pending.ResultLauncher;

import app.livedata.VccViewModel;

import app.viewmodel13.AppViewModelFactory;
import app.viewmodel13.AppContextViewModel;

import app.trip.TripInfo;

import app.concurrent.AppExecutors;

import app.task.ActionTask;

import app.tasks4.TaskRunner;

import views.ClickAdapter;

public class FenvoLioActivity extends BaseActivity implements IndexedSelectionListener, RangeCallback, LoginResultListener, BackButtonHandler, ItineraryCallback {
    public static final int REQUEST_FLAG = 0;
    /**
     * Set in onCreateValidate and null after onDestroy; loadItineraries dereferences it, so it
     * must not run outside that span.
     */
    public AppViewModelFactory repositoryViewModel;
    /**
     * Registered in setupActivityResult, used in onItemSelected to start ItineraryGeniusActivity,
     * and unregistered in onDestroy.
     */
    public ResultLauncher geniusLauncher;
    public VccViewModel lifecycleBinder;
    /**
     * Only backButton sets this; once it is true, onPause stops saving the list position, so the
     * key backButton deleted is not written back.
     */
    public boolean navigatedToGuide;
    public StickyListHeadersRecyclerGridView itineraryList;
    /**
     * The range loadItineraries passes on; only onRangeSelected assigns it, together with endDate.
     */
    public OffsetDateTime startDate;
    public SwipeRefreshLayout refreshLayout;
    public OffsetDateTime endDate;
    public MultiTypeAdapter itineraryAdapter;
    public ItineraryDataObserver dataListener = new ItineraryDataObserver(this, 0);
    public ItineraryDataObserver stateListener;

    public FenvoLioActivity() {
        new ActionCallback(this, 13);
        // stateListener is assigned here rather than at its declaration; both listeners exist
        // before onCreateValidate subscribes them.
        stateListener = new ItineraryDataObserver(this, 1);
    }

    public final void loadItineraries() {
        // Reads the repository with getRepository(false), while onCreateValidate subscribes
        // through getRepository(true); the task gets that repository and the current startDate and
        // endDate.
        AppContextViewModel viewModel = (AppContextViewModel) this.repositoryViewModel.getRepository(false);
        AppExecutors.runDual(new ActionTask(viewModel, this.startDate, this.endDate, 25));
    }

    @Override
    public final void setupActivityResult() {
        super.setupActivityResult();
        this.geniusLauncher = GuideUtilsKt.registerPermissionsLauncher(new ItineraryResultListener(this), this);
    }

    public static void openSuggested(Activity activity) {
        // Does nothing when GuideUtilsKt reports the activity unavailable.
        if (!GuideUtilsKt.isActivityUnavailable(activity)) {
            NavigationHelper.launchActivity(activity, FenvoLioActivity.class, true);
        }
    }

    @Override
    public final void onLoginResult(int requestCode, int resultCode) {
        // Acts only for request code 2350014, and only when isConnectedOrShowLater returns true;
        // any other code or a false result leaves the screen as it is.
        if (requestCode == 2350014 && 
            MapViewUtils.isConnectedOrShowLater(R.string.A_connection_to_the_internet_is_required_to_load_your_itineraries, this)) {
            UpgradePopupFragment.showIfNotShown(this);
            // A logged-in user goes to ItineraryLoadActivity with this activity's own intent
            // attached as KY_PARENT_INTENT; otherwise the login dialog opens with the same request
            // code 2350014 that this method checks.
            if (UserPreferences.isLoggedIn(getApplicationContext())) {
                Activity activity = this;
                Intent intent = activity.getIntent();
                Intent newIntent = new Intent(this, ItineraryLoadActivity.class);
                newIntent.putExtra("KY_PARENT_INTENT", intent);
                NavigationHelper.launchIntent(activity, newIntent, true);
            } else {
                LoginSelectionDialog.show(2350014, 54, getSupportFragmentManager());
            }
        }
    }

    @Override
    public final void backButton() {
        PreferenceStore storage = UserPrefs.getInstance(getApplicationContext());
        // The saved position is removed before navigatedToGuide is set, and the flag keeps the
        // onPause that follows from writing it back.
        storage.remove(getPrefKey());
        this.navigatedToGuide = true;
        GuideActivity.start(this);
    }

    @Override
    public final void onItemSelected(int requestCode, int result) {
        // Only request 55600 is handled: result 2350011 opens the itinerary, 2350010 launches
        // ItineraryGeniusActivity through geniusLauncher, and any other result is ignored.
        if (requestCode == 55600) {
            if (result == 2350011) {
                NavigationHelper.openItinerary(this, true);
            } else if (result == 2350010) {
                Intent intent = new Intent(this, ItineraryGeniusActivity.class);
                GuideUtilsKt.launchActivityResult(intent, this.geniusLauncher);
            }
        }
    }

    @Override
    public final void onRangeSelected(OffsetDateTime startDate2, OffsetDateTime endDate2) {
        // Both ends are stored before the reload, so loadItineraries always sees the new range.
        this.startDate = startDate2;
        this.endDate = endDate2;
        loadItineraries();
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        setContentView(R.layout.guide_suggested_itinerary_activity);
        // Clears the static Trip.cachedMain each time this screen is created.
        Trip.cachedMain = null;
        
        View refreshBtn = findViewById(R.id.refreshBtn);
        refreshBtn.setOnClickListener(new ClickAdapter(this, 3));
        
        View onlineBtn = findViewById(R.id.onlineBtn);
        // 8 is View.GONE, so the button also takes no space.
        onlineBtn.setVisibility(8);
        
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        AppUtils.styleSwipeRefresh(swipeRefreshLayout);
        this.refreshLayout = swipeRefreshLayout;
        
        SwipeRefreshLayout layout = this.refreshLayout;
        // custom spinner offset of 24dp, applied directly on the layout
        int px = (int) AppUtils.dpToPx(24, getResources().getDisplayMetrics());
        // accept() ignores taps while the layout is refreshing; setting the offset ends any
        // refresh.
        layout.setProgressViewOffset(false, 0, px);
        
        this.refreshLayout.setOnRefreshListener(new ItineraryResultListener(this));
        
        View recyclerView = findViewById(R.id.recyclerViewList);
        this.itineraryList = (StickyListHeadersRecyclerGridView) recyclerView;
        RecyclerSetup.setup(this.itineraryList, false, 2, getApplicationContext());
        
        this.itineraryAdapter = new MultiTypeAdapter(this, 11);
        this.itineraryList.setAdapter(this.itineraryAdapter);
        
        ItineraryDataObserver listener = this.dataListener;
        AppViewModelFactory repositoryMgr = (AppViewModelFactory) GuideUtilsKt.obtainActivityViewModel(AppViewModelFactory.class, this);
        ((AppContextViewModel) repositoryMgr.getRepository(true)).observe(this, listener);
        this.repositoryViewModel = repositoryMgr;
        
        // The returned view model is kept so that onDestroy can remove stateListener from it.
        VccViewModel vccListener = VccViewModel.bindObserver(this.stateListener, this);
        this.lifecycleBinder = vccListener;
        
        UsageTracker.trackActivity(getApplicationContext(), "Suggested");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        
        // Teardown runs after super; each listener is removed from its view model before either
        // field is set to null, because the remove calls need both.
        AppUtils.clearListHeaders(this.itineraryList);
        this.itineraryList = null;
        
        AppUtils.stopIfCancellable(this.itineraryAdapter);
        this.itineraryAdapter = null;
        
        BaseViewModel.removeObserverFromRepository(this.repositoryViewModel, this.dataListener);
        this.repositoryViewModel = null;
        this.dataListener = null;
        
        BaseViewModel.removeObserverFromRepository(this.lifecycleBinder, this.stateListener);
        this.lifecycleBinder = null;
        this.stateListener = null;
        
        this.refreshLayout = null;
        
        GuideUtilsKt.unregisterLauncher(this.geniusLauncher);
        this.geniusLauncher = null;
    }

    @Override
    public final void onPause() {
        // Position 0 is written too, so a list back at the top replaces an earlier saved
        // position.
        if (!this.navigatedToGuide && this.itineraryList != null && this.itineraryList.getFirstVisiblePosition() >= 0) {
            // This runs before super.onPause, is skipped once backButton has set navigatedToGuide,
            // and never stores a negative first position.
            PreferenceStore storage = UserPrefs.getInstance(getApplicationContext());
            String key = getPrefKey();
            storage.putInt(this.itineraryList.getFirstVisiblePosition(), key);
        }
        super.onPause();
    }

    public final String getPrefKey() {
        // Uses the runtime class. For this class the key is
        // "current_selection_com.velbevik.view.itinerary.suggested.FenvoLioActivity_"
        // followed by keySuffix.
        String prefName = getClass().getName();
        // The return value is discarded; the call is made before the static keySuffix is read.
        AppConfig.getInstance(getApplicationContext());
        StringBuilder builder = new StringBuilder("current_selection_");
        builder.append(prefName);
        builder.append("_");
        builder.append(AppConfig.keySuffix);
        return builder.toString();
    }

    public final void checkRefreshState() {
        // The spinner stops only when the activity is not finishing, BaseWorker.start returns
        // false and isConnectedOrShowLater returns false; the connectivity check runs only if the
        // worker fails to start. Example: start true keeps the spinner, start false with a
        // connection keeps it, and start false without one stops it.
        if (!isFinishing() && 
            !BaseWorker.start(2018, getApplicationContext(), LoadFenvoLioWorker.class) && 
            !MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, this)) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void accept(Object val) {
        // A value that is not a TripInfo throws ClassCastException here.
        TripInfo tripInfo = (TripInfo) val;
        
        SwipeRefreshLayout refresh = this.refreshLayout;
        // After onDestroy refreshLayout is null, and the item is then still logged and processed.
        if (refresh != null && 
            refresh.isRefreshing()) {
            return;
        }
        
        // The bundle pairs "item_id" with the trip's shareId and "item_category" with "itinerary"
        // before it is logged.
        BundleBuilder builder = new BundleBuilder(0);
        builder.put(tripInfo.shareId, "item_id");
        builder.putString("item_category", "itinerary");
        Bundle bundle = builder.bundle;
        Analytics.logViewItemBundle(getApplicationContext(), bundle);
        
        // The TripInfo goes to a TaskRunner on the disk executor.
        AppExecutors.runDisk(new TaskRunner(this, tripInfo, 19));
    }
}
