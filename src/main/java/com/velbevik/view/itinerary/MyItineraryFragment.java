/*
 * Shows the "My trip" screen, titling its header, hiding the load-trip button, and wiring the
 * genius row and the manual-add row to this click listener. The genius row is hidden unless
 * AppSettings reports hasGenius. Those two rows post ItineraryJob work to the disk executor. The
 * load-trip branch opens ItineraryLoadActivity when the user is logged in, and otherwise shows a
 * login dialog with request 54; onLoginResult then opens the same activity once that login has
 * succeeded. The two observers built in the constructor are bound to view models in onViewCreated
 * and removed in onDestroy, along with the launcher registered in createLaunchers.
 */
package com.velbevik.view.itinerary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.viewmodel.base.BaseViewModel;

import app.location2.BaseFragment;
import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.dialogs3.UpgradePopupFragment;
import app.dialogs3.IndexedSelectionListener;
import app.filter3.FilterState;
import app.filter3.FilterViewModel;
import app.livedata.VccViewModel;
import app.util2.AppSettings;
import app.util2.UserPreferences;
import app.poi3.Trip;
import app.pending.ActivityResultLauncher;
import deeplink.MultiCallback;
import app.concurrent.AppExecutors;
import app.itinerary.job.ItineraryJob;
import itinerary2.ItineraryLiveDataObserver;
import app.tasks4.TaskRunner;
import login.LoginResultListener;
import login.LoginSelectionDialog;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.load.ItineraryLoadActivity;

public class MyItineraryFragment extends BaseFragment implements View.OnClickListener, IndexedSelectionListener, LoginResultListener {

    public FilterState filterState;
    public Trip presenter;
    public View geniusView;
    public View manuallyAddPlaceView;
    public ActivityResultLauncher registration;
    public VccViewModel itineraryManager;
    public FilterViewModel geniusManager;
    public ItineraryLiveDataObserver loadCallback;
    public final ItineraryLiveDataObserver geniusCallback;

    public MyItineraryFragment() {
        loadCallback = new ItineraryLiveDataObserver(this, 0);
        geniusCallback = new ItineraryLiveDataObserver(this, 1);
    }

    @Override
    public void onLoginResult(int requestCode, int resultCode) {
        // Only the request sent by the load-trip branch (54) goes on, and only if the user is now
        // logged in, so a cancelled login ends here.
        if (requestCode != 54 || !UserPreferences.isLoggedIn(getContext())) {
            return;
        }
        FragmentActivity activity = getActivity();
        int loadRequestCode = ItineraryLoadActivity.REQUEST_CODE;
        // Opening the screen needs a usable host activity; the helper's check ends the call
        // otherwise.
        if (GuideUtilsKt.isActivityUnavailable(activity)) {
            return;
        }
        NavigationHelper.launchActivity(activity, ItineraryLoadActivity.class, false);
    }

    @Override
    public void onItemSelected(int requestCode, int position) {
    }

    @Override
    public void createLaunchers() {
        super.createLaunchers();
        // The base launchers are created first. The new launcher is kept in registration so
        // onDestroy can unregister it.
        registration = GuideUtilsKt.registerActivityLauncher(new MultiCallback(this, 2), this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.geniusLL) {
            // Both rows hand work to the disk executor instead of the UI thread; they differ only
            // in the first code passed to ItineraryJob.
            AppExecutors.runDisk(new ItineraryJob(2350010, 12, this));
            return;
        }
        if (viewId == R.id.manuallyAddPlaceLL) {
            AppExecutors.runDisk(new ItineraryJob(2350011, 12, this));
            return;
        }
        if (viewId == R.id.loadTripBtn) {
            // The upgrade popup is offered before the login check, so it appears whether or not
            // the user is logged in.
            UpgradePopupFragment.showIfNotShown(this);
            if (UserPreferences.isLoggedIn(getContext())) {
                FragmentActivity activity = getActivity();
                int loadRequestCode = ItineraryLoadActivity.REQUEST_CODE;
                if (GuideUtilsKt.isActivityUnavailable(activity)) {
                    return;
                }
                NavigationHelper.launchActivity(activity, ItineraryLoadActivity.class, false);
                return;
            }
            // Both codes are 54, the value onLoginResult filters on, so a successful login there
            // continues to ItineraryLoadActivity.
            LoginSelectionDialog.show(54, 54, getChildFragmentManager());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.my_itinerary_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
        geniusView = null;
        manuallyAddPlaceView = null;
        GuideUtilsKt.unregisterLauncher(registration);
        registration = null;
        VccViewModel vccViewModel = itineraryManager;
        ItineraryLiveDataObserver vccObserver = loadCallback;
        // Removal uses the same observer instance that was bound in onViewCreated, so it must run
        // before the fields are cleared below.
        BaseViewModel.removeObserverFromRepository(vccViewModel, vccObserver);
        itineraryManager = null;
        loadCallback = null;
        BaseViewModel.removeObserverFromViewModel(geniusManager, geniusCallback);
        filterState = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TaskRunner taskRunner = new TaskRunner(this, view);
        AppExecutors executors = AppExecutors.getInstance();
        AppExecutors.dispatch(false, false, executors.networkExecutor, executors.handler, taskRunner);
        TextView otherGuideView = (TextView) view.findViewById(R.id.otherGuideTV);
        if (otherGuideView != null) {
            otherGuideView.setText(R.string.My_trip);
        }
        // 8 is View.GONE, so the button takes no space and has no click listener attached here.
        view.findViewById(R.id.loadTripBtn).setVisibility(8);
        geniusView = view.findViewById(R.id.geniusLL);
        // Without hasGenius the row is removed from the layout and never gets this listener.
        if (AppSettings.getInstance(getContext()).hasGenius) {
            geniusView.setOnClickListener(this);
        } else {
            geniusView.setVisibility(8);
        }
        manuallyAddPlaceView = view.findViewById(R.id.manuallyAddPlaceLL);
        manuallyAddPlaceView.setOnClickListener(this);
        // The view model is kept in itineraryManager so onDestroy can detach loadCallback from it.
        VccViewModel vccViewModel = VccViewModel.bindObserver(loadCallback, getActivity());
        itineraryManager = vccViewModel;
        geniusManager = FilterViewModel.obtain(geniusCallback, getActivity());
    }
}
