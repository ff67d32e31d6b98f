/*
 * Dialog for switching the itinerary day. Two LiveDataObserver instances feed it: kind 0 keeps the
 * first Trip it receives in dayData, and kind 1 copies each non-null TimedFlag's count into
 * selectedDay. Kind 1 observes the repository of the activity-scoped ListViewModelFactory. Kind 0
 * is bound through VccViewModel and removed explicitly in onDestroy. The switchDayBtn click is
 * handled by ClickAdapter kind 2.
 */
package itinerary.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;

import app.poi3.Trip;
import app.viewmodel.base.BaseViewModel;
import app.livedata.VccViewModel;
import app.factory.ListViewModelFactory;
import app.loader.ActiveObserver;
import app.dialogs3.ActionDialogFragment;
import app.guide.utils.GuideUtilsKt;
import listeners.ClickAdapter;

public class ItineraryDaySwitchDialog extends ActionDialogFragment {

    public Trip dayData;
    /**
     * Day 1 applies until the first TimedFlag arrives.
     */
    public int selectedDay = 1;
    public VccViewModel dayObserverHandle;
    public LiveDataObserver dayObserver = new LiveDataObserver(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GuideUtilsKt.addFragmentLifecycleObserver(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.itinerary_switch_day_dialog, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.switchDayBtn).setOnClickListener(new ClickAdapter(this, 2));

        LiveDataObserver tmp = new LiveDataObserver(this, 1);
        FragmentActivity activity = getActivity();
        ((ActiveObserver) ((ListViewModelFactory) GuideUtilsKt.obtainActivityViewModel(ListViewModelFactory.class, activity)).getRepository(true)).observe(getViewLifecycleOwner(), tmp);

        dayObserverHandle = VccViewModel.bindObserver(dayObserver, getActivity());

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dayData = null;
        // The observer is removed before the handle and the observer are nulled. In the reverse
        // order, the removal would be given nulls.
        BaseViewModel.removeObserverFromRepository(dayObserverHandle, dayObserver);
        dayObserverHandle = null;
        dayObserver = null;
    }
}
