/*
 * A settings dialog for the current trip. It reads the trip's start and end bounds from its
 * arguments and inflates a layout whose name row is hidden. Its back, save and reset buttons are
 * wired to ItineraryClickListener actions 0, 1 and 2. Two ItineraryChangeObserver subscriptions
 * fill the trip, its name view and the selected range. A positive button press with id 55900 runs
 * the clearing branch of SaveItineraryTask.
 */
package app.itinerary7;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.EditTextFrameLayout;

import app.concurrent.AppExecutors;
import app.dialogs3.ActionDialogFragment;
import app.filter3.FilterState;
import app.filter3.FilterViewModel;
import app.guide.utils.GuideUtilsKt;
import app.livedata.VccViewModel;
import app.observers.ObserverUtils;
import app.poi3.Trip;
import app.time.TimeUtils;
import app.util2.UsageTracker;

import java.time.OffsetDateTime;

public class ItinerarySettingDialog extends ActionDialogFragment {
    /**
     * Assigned in onViewCreated and read by the type 0 observer, which skips filling the trip
     * while this is null.
     */
    public EditTextFrameLayout tripNameView;
    public Trip trip;
    public FilterState selectedRange;
    public FilterViewModel rangeHelper;
    /**
     * Trip bounds from the arguments. ItineraryClickListener uses them to limit the chosen range,
     * and the bound check is skipped if either one is null.
     */
    public OffsetDateTime startDate;
    public OffsetDateTime endDate;
    public VccViewModel nameFormatter;
    public ItineraryChangeObserver tripObserver = new ItineraryChangeObserver(this, 0);
    /**
     * Unlike tripObserver, this field is final and is not nulled in onDestroy, though it is still
     * removed from rangeHelper there.
     */
    public final ItineraryChangeObserver rangeObserver = new ItineraryChangeObserver(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both bounds are stored as longs in the arguments under "tripStartDate" and "tripEndDate"
        // and converted through TimeUtils.
        startDate = TimeUtils.toOffsetDateTime(GuideUtilsKt.getLongArgument(getArguments(), "tripStartDate"));
        endDate = TimeUtils.toOffsetDateTime(GuideUtilsKt.getLongArgument(getArguments(), "tripEndDate"));
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.itinerary_setting_activity, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.tripNameView = null;
        this.trip = null;
        // Each observer is removed before its view-model reference is cleared, because removal
        // needs both.
        ObserverUtils.removeObserverFromRepository(this.nameFormatter, this.tripObserver);
        this.nameFormatter = null;
        this.tripObserver = null;
        ObserverUtils.removeObserverFromViewModel(this.rangeHelper, this.rangeObserver);
    }

    @Override
    public final void onPositiveBtnClick(int id, String query, Object data) {
        // Only id 55900 triggers work; any other positive click is ignored.
        if (id == 55900) {
            // Type 0 clears data for trip.primaryKey, so a trip must already have been delivered
            // by tripObserver.
            AppExecutors.runDisk(new SaveItineraryTask(this, 0));
        }
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UsageTracker.trackActivity(getContext(), "Setting");
        view.findViewById(R.id.backBtn).
                setOnClickListener(new ItineraryClickListener(this, 0));

        this.tripNameView = view.findViewById(R.id.yourTripNameET);
        // The name row is hidden, yet tripNameView is still filled by the observer.
        view.findViewById(R.id.nameLayout).setVisibility(View.GONE);

        view.findViewById(R.id.saveBtn).
                setOnClickListener(new ItineraryClickListener(this, 1));

        view.findViewById(R.id.resetTripBtn).
                setOnClickListener(new ItineraryClickListener(this, 2));

        // The subscriptions run after tripNameView is assigned, so an emission delivered right
        // away can already fill the name view.
        this.nameFormatter = VccViewModel.bindObserver(this.tripObserver, getActivity());
        this.rangeHelper = FilterViewModel.obtain(this.rangeObserver, getActivity());
    }
}
