/*
 * Lists saved trips in a two-span sticky-header grid that can be refreshed by swiping or by a
 * button. onCreateValidate shows the loading view, hides the empty view, sets up the list and
 * adapter, and observes the refresh repository through loadObserver. A trip reaching accept is
 * passed to a CursorTask on the disk executor. backButton restarts a parent intent when one was
 * supplied, then finishes. onDestroy detaches the observer and releases the list, adapter and
 * views.
 */
package com.velbevik.view.itinerary.load;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.guide.ui.ChangeObserver;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;
import com.velbevik.view.component.waiting.DotProgressView;

import app.action.ButtonClickHandler;

import app.itinerary.job.TaskDispatcher;

import app.task.CursorTask;

import journal.model.TripSummary;

import app.guide.utils.GuideUtilsKt;

import app.util2.AppUtils;

import app.transport.viewmodel.ViewModelFactory;
import app.transport.viewmodel.RefreshViewModel;

import app.viewmodel.base.BaseViewModel;

import app.cosmos.util.RecyclerSetup;

import app.concurrent.AppExecutors;

import guides.MultiTypeAdapter;

import ui.list.Consumer2;

public class ItineraryLoadActivity extends BaseActivity implements Consumer2 {

    /**
     * Set to 0 in the static block; MyItineraryFragment reads it before opening this screen.
     */
    public static final int REQUEST_CODE;
    public StickyListHeadersRecyclerGridView tripListView;
    public DotProgressView loadingView;
    public SwipeRefreshLayout refreshLayout;
    public View emptyView;
    public ViewModelFactory itineraryViewModel;
    public MultiTypeAdapter tripAdapter;
    public ChangeObserver loadObserver;

    static {
        REQUEST_CODE = 0;
    }

    public ItineraryLoadActivity() {
        loadObserver = new ChangeObserver(this, 1);
    }

    @Override
    public void backButton() {
        try {
            // The parent intent is optional; without the extra, the screen just finishes.
            if (getIntent().hasExtra("KY_PARENT_INTENT")) {
                startActivity(getIntent().getParcelableExtra("KY_PARENT_INTENT"));
            }
        } catch (Exception e) {
            // A failure while restarting the parent is swallowed, and the finally block still
            // finishes the activity in every case.
            return;
        } finally {
            finish();
        }
    }

    @Override
    public void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        setContentView(R.layout.itinerary_load_activity);
        loadingView = (DotProgressView) findViewById(R.id.loadingViewProgress);
        // The loading view stays visible and the empty view hidden until the observer reports
        // data.
        loadingView.setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.emptyItineraryLoodLL);
        emptyView.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        AppUtils.styleSwipeRefresh(refreshLayout);
        // Converts 128 dp to pixels for the current screen density, so the pull needed to trigger
        // a refresh is the same physical distance on every device.
        refreshLayout.setDistanceToTriggerSync((int) AppUtils.dpToPx(128, getResources().getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(new TaskDispatcher(this, 8));
        tripListView = (StickyListHeadersRecyclerGridView) findViewById(R.id.recyclerViewList);
        RecyclerSetup.setup(tripListView, false, 2, getApplicationContext());
        // The adapter is given this activity, which implements Consumer2, so accept is the
        // callback handed to it.
        tripAdapter = new MultiTypeAdapter(this, 2);
        tripListView.setAdapter(tripAdapter);
        findViewById(R.id.refreshBtn).setOnClickListener(new ButtonClickHandler(this, 23));
        ChangeObserver changeObserver = loadObserver;
        ViewModelFactory viewModel = (ViewModelFactory) GuideUtilsKt.obtainActivityViewModel(ViewModelFactory.class, this);
        ((RefreshViewModel) viewModel.getRepository(true)).observe(this, changeObserver);
        itineraryViewModel = viewModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // List headers and adapter work are released before the references are dropped.
        AppUtils.clearListHeaders(tripListView);
        tripListView = null;
        AppUtils.stopIfCancellable(tripAdapter);
        tripAdapter = null;
        refreshLayout = null;
        emptyView = null;
        loadingView = null;
        ViewModelFactory viewModelFactory = itineraryViewModel;
        ChangeObserver changeObserver = loadObserver;
        BaseViewModel.removeObserverFromRepository(viewModelFactory, changeObserver);
        itineraryViewModel = null;
        loadObserver = null;
    }

    @Override
    public void accept(Object obj) {
        // obj must be a TripSummary; any other type fails the cast before a task is queued.
        AppExecutors.runDisk(new CursorTask(this, (TripSummary) obj, 17));
    }

}
