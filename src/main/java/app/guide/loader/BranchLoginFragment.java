/*
 * Runs the login path driven by incoming branch link data, where the submit button works as a
 * spinner and trigger rather than as a form. onViewCreated gives the button a ConfigHolder that
 * points back at this fragment. It then subscribes two LoginObserver instances to activity-scoped
 * view models: kind 0 to the login response repository and kind 1 to the branch data. Those
 * observers drive the button and call hideBranchLogin. checkBranchAccess resolves a trip id into
 * an ApiResponse that carries a DeepLinkTarget. onDestroy unregisters both observers because their
 * lifecycle owner is the activity, not this fragment.
 */
package app.guide.loader;


import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;
import com.velbevik.dao.model.container.travel.TripRole;
import com.velbevik.view.component.police.WaitingButton;

import app.api.ApiResponse;
import app.viewmodel.base.BaseViewModel;
import booking.DeepLinkTarget;
import app.login.TaskCallback;
import media.ebml.ConfigHolder;
import app.dialog.GenericCallbackAdapter;
import app.filter2.FilterEvent;
import app.filter2.FilterViewModel;
import app.filter2.FilterViewModelFactory;
import app.guide.utils.GuideUtilsKt;
import lifecycle.LifecycleViewModel;
import lifecycle.LifecycleViewModelFactory;
import app.playback.metrics.TravelRequests;
import app.guide.store.TripDatabase;
import trips.TimeUtils;
import app.util2.AppUtils;
import app.viewmodel7.AppContextState;
import app.viewmodel7.AppViewModel;

public class BranchLoginFragment extends LoginFragmentBase {
    public WaitingButton submitButton;
    public AppViewModel branchViewModel;
    public LifecycleViewModelFactory dataViewModel;
    public final GenericCallbackAdapter retryListener = new GenericCallbackAdapter(this, 21);
    public final LoginObserver loginObserver = new LoginObserver(this, 0);
    public final LoginObserver branchDataObserver = new LoginObserver(this, 1);

    /**
     * Turns off auto end, so the spinner stays up until it is ended explicitly; submitButton must
     * be non-null here, unlike in stopLoading.
     */
    public static void beginLoading(BranchLoginFragment branchLoginFragment) {
        branchLoginFragment.submitButton.setAutoEndLoading(false);
        branchLoginFragment.submitButton.startLoading();
    }

    /** Ends the spinner that beginLoading started; nothing once the view is gone. */
    public static void stopLoading(BranchLoginFragment branchLoginFragment) {
        if (branchLoginFragment.submitButton != null) {
            branchLoginFragment.submitButton.stopLoading();
        }
    }

    @Override
    public final void onRetry() {
        // A retry re-triggers the button's waiting task, and does nothing once the view has been
        // destroyed.
        WaitingButton waitingButton = this.submitButton;
        if (waitingButton != null) {
            waitingButton.triggerTask(false);
        }
    }

    @Override
    public final String getUsername() {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.guide_login_branch_row, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.submitButton = null;
        // Both observers were registered with the activity as owner, so they must be removed here
        // or they would keep referencing this fragment for the activity's lifetime.
        BaseViewModel.removeObserverFromRepository(this.branchViewModel, this.loginObserver);
        BaseViewModel.removeObserverFromViewModel(this.dataViewModel, this.branchDataObserver);
    }

    @Override
    public final void onPositiveBtnClick(int i, String str, Object obj) {
        super.onPositiveBtnClick(i, str, obj);
        // Only dialog id 59801 closes the parent dialog; other ids get just the base handling.
        if (i == 59801) {
            dismissParentDialog();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        WaitingButton waitingButton = this.submitButton = (WaitingButton) view.findViewById(R.id.waitingLoginBranchBtn);
        // The holder's data points back at this fragment, which is how the button's waiting task
        // reaches it.
        ConfigHolder configHolder = new ConfigHolder();
        configHolder.data = this;
        waitingButton.setWaitingTask(configHolder);
        FragmentActivity activity = getActivity();
        AppViewModel activityViewModel = (AppViewModel) GuideUtilsKt.obtainActivityViewModel(AppViewModel.class, activity);
        ((AppContextState) activityViewModel.getRepository(true)).observe(activity, this.loginObserver);
        this.branchViewModel = activityViewModel;
        FragmentActivity activity2 = getActivity();
        LifecycleViewModelFactory activityViewModel2 = (LifecycleViewModelFactory) GuideUtilsKt.obtainActivityViewModel(LifecycleViewModelFactory.class, activity2);
        ((LifecycleViewModel) activityViewModel2.liveData).subscribe(activity2, this.branchDataObserver);
        this.dataViewModel = activityViewModel2;
    }

    @Override
    public final void setFormEnabled(boolean z) {
    }

    /**
     * Builds the access result for trip id i; a non-positive id returns status 255 with no data.
     * For a positive id the DeepLinkTarget is attached, the status is set from local availability
     * or a voyages request, and the role is then read and written back. For example, i = 12 with
     * no stored trip and a voyages response that has a body syncs that JSON and ends with status
     * 220; a null response leaves 255.
     */
    public final ApiResponse checkBranchAccess(int i, TripDatabase tripDatabase) {
        ApiResponse apiResponse = new ApiResponse();
        // 255 stays unless the trip is local or the voyages request gives a body (220) or a 505.
        apiResponse.status = 255;
        if (i > 0) {
            DeepLinkTarget deepLinkTarget = new DeepLinkTarget();
            deepLinkTarget.tripId = i;
            apiResponse.data = deepLinkTarget;
            if (timeutil.TimeUtils.isTripAvailable(i, tripDatabase)) {
                apiResponse.status = 220;
            } else {
                FragmentActivity activity = getActivity();
                // The voyages request needs the host activity's application context; without a
                // live activity the status keeps its initial value.
                if (!GuideUtilsKt.isActivityUnavailable(activity)) {
                    Context applicationContext = activity.getApplicationContext();
                    ApiResponse userVoyages = TravelRequests.getUserVoyages(applicationContext);
                    // A response with code 203 or 205 leaves the status untouched, whatever its
                    // body.
                    if (!ApiResponse.hasCode(203, userVoyages) && !ApiResponse.hasCode(205, userVoyages)) {
                        if (ApiResponse.hasBody(userVoyages)) {
                            GuideUtilsKt.syncVoyages(AppUtils.parseJsonObject((String) userVoyages.data), new TaskCallback(0, activity), applicationContext);
                            apiResponse.status = 220;
                        } else if (userVoyages != null && userVoyages.status == 505) {
                            apiResponse.status = 505;
                        }
                    }
                }
            }
            TripRole tripRole = timeutil.TimeUtils.getRole(i, tripDatabase);
            deepLinkTarget.role = tripRole;
            // A missing role is stored as ROLE_TRAVELER, but deepLinkTarget.role keeps the null
            // that getRole returned.
            timeutil.TimeUtils.setRole(deepLinkTarget.tripId, tripRole == null ? TripRole.ROLE_TRAVELER : tripRole, tripDatabase);
        }
        return apiResponse;
    }

    public final void hideBranchLogin() {
        // 8 is View.GONE, so the branch login block leaves the layout; getView must be non-null,
        // so this only works while the view exists.
        getView().findViewById(R.id.branchLoginLL).setVisibility(8);
        FilterViewModel nextState = (FilterViewModel) ((FilterViewModelFactory) GuideUtilsKt.obtainActivityViewModel(FilterViewModelFactory.class, getActivity())).getRepository(false);
        // Publishes FilterEvent(1) through the activity-scoped filter view model, so other
        // observers of that shared state see the change.
        nextState.publish(new FilterEvent(1));
    }
}
