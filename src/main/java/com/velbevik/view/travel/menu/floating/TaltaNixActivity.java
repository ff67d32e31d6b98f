/*
 * Travel menu screen that lists menu entries in a RecyclerView through a MultiTypeAdapter backed
 * by a MenuHolder, and feeds it from a MenuViewModel through an ObserverDispatcher. An
 * ActivityNavigator timer is built in onCreateValidate, started by onRefresh, stopped in
 * onDestroy, and passed along with every dialog button callback. Location callbacks for action 726
 * show and hide a waiting dialog and send the received coordinates to a LocationLoadTask on the
 * disk executor. onResult stores the chosen journal and then opens GuideRalmeNiaTravelActivity.
 * onDestroy releases the adapter, list, presenter task, slider and timer.
 */
package com.velbevik.view.travel.menu.floating;

import android.location.Location;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.transport.TaskDispatcher;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.journal.GuideRalmeNiaTravelActivity;

import app.state2.LocationContract;

import app.journal2.EntryTimeCallback;

import app.poi3.JournalStore;

import navigator.ActivityNavigator;

import app.guide.deeplink.Cancelable;

import app.trip.ui.PictureSlider;

import app.trip.menu.ClientIconAction;
import app.trip.menu.MenuHolder;
import app.trip.menu.MenuViewModel;
import app.trip.menu.MenuViewModelFactory;

import app.adapter.MultiTypeAdapter;

import app.dialog.GenericCallbackAdapter;

import listener.ImageCallbackListener;

import app.ui3.ObserverDispatcher;

import app.cosmos.util.RecyclerSetup;

import app.trip4.LocationLoadTask;

import progress.WaitingDialogFragment;

import app.guides.NavigationHelper;

import app.guide.utils.GuideUtilsKt;

import app.concurrent.AppExecutors;

public class TaltaNixActivity extends BaseActivity
        implements LocationContract, EntryTimeCallback {

    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Created as a field initialiser, so it already exists when onCreateValidate builds the
     * adapter around it.
     */
    public MenuHolder controller = new MenuHolder(this);
    public ClientIconAction presenter;
    public PictureSlider locationRecorder;
    public ActivityNavigator timer;

    @Override
    public void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        setContentView(R.layout.travel_menu_activity);
        presenter = new ClientIconAction(this, this);
        ((GenericCallbackAdapter) presenter.secondary).setImageCallback(new ImageCallbackListener(this, 6));
        locationRecorder = new PictureSlider(this);
        recyclerView = findViewById(R.id.recyclerViewList);
        RecyclerSetup.setup(recyclerView, false, 4, getApplicationContext());
        adapter = new MultiTypeAdapter(controller, 13);
        recyclerView.setAdapter(adapter);
        // The timer is only constructed here; it first runs when onRefresh calls startTimer.
        timer = new ActivityNavigator(60, 2460000, false,
                new TaskDispatcher(this, 14), this);
        ObserverDispatcher observer = new ObserverDispatcher(this, 22);
        // The factory from obtainActivityViewModel is cast to MenuViewModelFactory, and its
        // getRepository(true) result is cast to MenuViewModel. Observing with this activity as
        // owner ties updates to its lifecycle.
        MenuViewModel viewModel = (MenuViewModel) ((MenuViewModelFactory) GuideUtilsKt
                .obtainActivityViewModel(MenuViewModelFactory.class, this)).getRepository(true);
        viewModel.observe(this, observer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller = null;
        if (adapter != null) {
            // Submitting a null list empties the differ before the adapter reference is dropped.
            adapter.differ.submitList(null, null);
            adapter = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (presenter != null) {
            Cancelable task = (Cancelable) presenter.task;
            if (task != null) {
                // Cancels the presenter's pending task so it does not call back into a destroyed
                // activity.
                task.cancel();
                presenter.task = null;
            }
            presenter = null;
        }
        if (locationRecorder != null) {
            // Stops auto-scrolling before the slider's adapter and reference are dropped.
            locationRecorder.autoScroll.stop();
            locationRecorder.adapter = null;
            locationRecorder = null;
        }
        // Called even when onRefresh never started the timer.
        ActivityNavigator.stopTimer(timer);
        timer = null;
    }

    @Override
    public void backButton() {
        finish();
    }

    @Override
    public void onResult(String shareId, boolean hideTrip) {
        // The journal is saved before the availability check, so it is stored even when the
        // activity can no longer navigate.
        JournalStore.setMainJournalLocal(shareId, getDb());
        if (GuideUtilsKt.isActivityUnavailable(this))
            return;
        NavigationHelper.launchActivity(this, GuideRalmeNiaTravelActivity.class, false);
    }

    @Override
    public void onRefresh() {
        ActivityNavigator.startTimer(timer, this);
    }

    @Override
    public void onLocationReceived(int actionId, Location location) {
        super.onLocationReceived(actionId, location);
        // Only action 726 is handled here; other actions reach only the superclass.
        if (actionId == 726) {
            final double lt = location.getLatitude();
            final double lg = location.getLongitude();
            AppExecutors.runDisk(new LocationLoadTask(this, lt, lg));
        }
    }

    @Override
    public void onLocationWaitingStart(int actionId) {
        super.onLocationWaitingStart(actionId);
        if (actionId == 726) {
            // The waiting dialog uses code 59600 for the lifetime of the 726 request and is hidden
            // again in onLocationWaitingEnd.
            WaitingDialogFragment.showForCode(59600, this);
        }
    }

    @Override
    public void onLocationWaitingEnd(int actionId) {
        super.onLocationWaitingEnd(actionId);
        if (actionId == 726) {
            WaitingDialogFragment.hide(this);
        }
    }

    @Override
    public void onPositiveBtnClick(int actionId, String doNotShowValue, Object data) {
        super.onPositiveBtnClick(actionId, doNotShowValue, data);
        // All three dialog buttons go to ActivityNavigator together with the timer, so it can act
        // on the timer according to the action id.
        ActivityNavigator.handlePositiveClick(actionId, this, timer);
    }

    @Override
    public void onNeutralBtnClick(int actionId, String doNotShowValue, Object data) {
        super.onNeutralBtnClick(actionId, doNotShowValue, data);
        ActivityNavigator.handleNeutralClick(actionId, this, timer);
    }

    @Override
    public void onNegativeBtnClick(int actionId, String doNotShowValue, Object data) {
        super.onNegativeBtnClick(actionId, doNotShowValue, data);
        ActivityNavigator.handleNegativeClick(actionId, this, timer);
    }
}
