/*
 * A dialog for starting a new itinerary. It inflates its layout and hands clicks on the create
 * button to an ActionClickListener with code 26. It also subscribes two ItineraryObserver
 * instances. The type 0 observer copies each Trip emitted by a VccViewModel into trip. The type 1
 * observer copies each active FilterState from a FilterViewModel into selectedRange. Subscription
 * happens in onViewCreated, and onDestroy detaches both observers before nulling every reference.
 */
package app.itinerary7;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.BaseDialogFragment;
import app.filter3.FilterState;
import app.filter3.FilterViewModel;
import app.guide.utils.GuideUtilsKt;
import app.livedata.VccViewModel;
import app.observers.ObserverUtils;
import app.poi3.Trip;
import app.task2.ActionClickListener;
import app.util2.UsageTracker;

public class CreateItineraryDialog extends BaseDialogFragment {
    /**
     * Filled by tripObserver on every emission, including null ones, and cleared in onDestroy.
     */
    public Trip trip;
    /**
     * Replaced only when a FilterState arrives while the fragment is available and the state
     * reports itself active, so an inactive emission keeps the previous range.
     */
    public FilterState selectedRange;
    public VccViewModel dateBinder;
    public FilterViewModel rangeHelper;
    /**
     * The second constructor argument picks the branch in ItineraryObserver.onChanged: 0 handles a
     * Trip and 1 handles a FilterState.
     */
    public ItineraryObserver tripObserver = new ItineraryObserver(this, 0);
    public ItineraryObserver rangeObserver = new ItineraryObserver(this, 1);

    public static void showDialog(FragmentManager fm) {
        // Removing the fragment under the class-name tag before showing the new one keeps a stale
        // instance from stacking beneath it.
        ActionDialogFragment.removeFragmentByTag(fm, CreateItineraryDialog.class.toString());
        CreateItineraryDialog instance = new CreateItineraryDialog();
        Bundle args = new Bundle();
        args.putInt("facebook-session", 58900);
        instance.setArguments(args);
        instance.show(fm, CreateItineraryDialog.class.toString());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideUtilsKt.addFragmentLifecycleObserver(this);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.create_itinerary_dialog, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.trip = null;
        // The source and its observer are both still needed for removal, so each is detached
        // before either reference is nulled.
        ObserverUtils.removeObserverFromRepository(this.dateBinder, this.tripObserver);
        this.dateBinder = null;
        this.tripObserver = null;
        ObserverUtils.removeObserverFromViewModel(this.rangeHelper, this.rangeObserver);
        this.rangeHelper = null;
        this.rangeObserver = null;
        this.selectedRange = null;
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.createYourItineraryBtn).
                setOnClickListener(new ActionClickListener(this, 26));
        // dateBinder
        this.dateBinder = VccViewModel.bindObserver(this.tripObserver, getActivity());
        // rangeHelper
        this.rangeHelper = FilterViewModel.obtain(this.rangeObserver, getActivity());
        // Recorded on each view creation, so recreating the view logs the label again.
        UsageTracker.trackActivity(getContext(), "Set date setting");
    }
}
