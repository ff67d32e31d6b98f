/*
 * Activity-scoped view model whose repository is an ObservableLiveData holding the current trip.
 * dismissFor refreshes that repository. bindObserver registers an observer with the activity as
 * owner, fetching the repository with false when a trip is present and with true when not.
 */
package app.livedata;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.guide.utils.GuideUtilsKt;
import app.poi3.Trip;
import app.viewmodel.base.RefreshingBaseViewModel;

public class VccViewModel extends RefreshingBaseViewModel {
    public VccViewModel(Application application) {
        super(application);
    }

    @Override
    public final f0_2 createRepository(Application application) {
        return new ObservableLiveData(application);
    }

    public static void dismissFor(FragmentActivity activity) {
        // An unavailable activity gets no view model and no refresh.
        if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) return;
        VccViewModel viewModel = (VccViewModel)GuideUtilsKt.obtainActivityViewModel(VccViewModel.class, activity);
        viewModel.refreshRepository();
    }

    public static VccViewModel bindObserver(Observer observer, FragmentActivity activity) {
        f0_2 liveDataHolder = (f0_2) ((VccViewModel)GuideUtilsKt.obtainActivityViewModel(VccViewModel.class, activity)).repository;
        // A null repository counts as no trip.
        Trip trip = (Trip)(liveDataHolder != null ? ((ObservableLiveData)liveDataHolder).d() : null);
        VccViewModel viewModel;
        if (trip != null) {
            viewModel = (VccViewModel)GuideUtilsKt.obtainActivityViewModel(VccViewModel.class, activity);
            ((ObservableLiveData)(viewModel.getRepository(false))).e(activity, observer);
            // Below STARTED the observer is also handed the current trip directly, right after
            // registration.
            if (!activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                observer.onChanged(trip);
            }
            return viewModel;
        } else {
            // With no trip yet, the observer is only registered.
            viewModel = (VccViewModel)GuideUtilsKt.obtainActivityViewModel(VccViewModel.class, activity);
            ((ObservableLiveData)(viewModel.getRepository(true))).e(activity, observer);
            return viewModel;
        }
    }
}
