/*
 * Dialog for reordering a trip's visits, optionally starting from the user's current location. A
 * fix received under id 734, or a negative button click, starts reorderRunnable (VisitOrderTask
 * kind 1) on a new thread. That task replans and then posts submitOrder to finish on the UI
 * thread. A fix under id 735 only switches the starting-point toggles and the stored
 * U_ORDER_STARTING_POINT value (0 for the first toggle, 1 for the second). onViewCreated creates
 * the views and listeners these callbacks use, and onDestroy releases them.
 */
package app.visit;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.globus.cosmos.guides.R;

import app.calendar.DateChangeListener;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.LocationFragmentBase;
import app.dispatch.ResultCallback;
import app.events.ToggleTouchListener;
import app.guide.utils.GuideUtilsKt;
import app.helpers2.TravelUtils;
import app.livedata.VccViewModel;
import app.locale.UserPrefs;
import app.location.ActivityNavigator;
import app.helpers.AppHelper;
import app.poi3.Trip;
import app.task2.ActionClickListener;
import app.util2.AppSettings;
import app.viewmodel.base.BaseViewModel;

public class VisitReorderDialog extends LocationFragmentBase {

    /**
     * The kind 0 task that VisitOrderTask kind 1 posts to the UI thread when planning ends; it
     * exists from construction, so it is never null.
     */
    public final VisitOrderTask submitOrder = new VisitOrderTask(this, 0);
    public Trip visit;
    /**
     * Created in onViewCreated and cleared in onDestroy; every reorder thread runs it.
     */
    public VisitOrderTask reorderRunnable;
    /**
     * The last fix received while the dialog was usable; the reorder uses it only when the second
     * starting toggle is checked.
     */
    public Location startLocation;
    /**
     * Built in initLocationHelper with ReorderLocationCallback kind 1 (id 735); released and
     * cleared in onDestroy.
     */
    public ActivityNavigator locationRequest;
    public ResultCallback startingToggles;
    public VccViewModel progressHelper;
    /**
     * Kind 22 listener that onViewCreated registers through bindObserver and onDestroy removes.
     */
    public DateChangeListener dateChangeListener = new DateChangeListener(this, 22);
    /** The dialog's bound views: ActionClickListener kind 10 reads the optimize toggle. */
    public final Binding binding = new Binding();

    /** Views of visit_re_order_dialog that the reorder button reads. */
    public static final class Binding {
        public View optimizeToggle;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        return inflater.inflate(R.layout.visit_re_order_dialog, container, false);
    }

    @Override
    public final AppHelper createLocationListener() {
        // Kind 0 requests location under id 734, so its result starts the reorder.
        return new ReorderLocationCallback(this, 0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        startingToggles = null;
        startLocation = null;
        reorderRunnable = null;
        visit = null;
        ActivityNavigator.release(locationRequest);
        locationRequest = null;
        // Needs both fields, so it must run before they are nulled on the next lines.
        BaseViewModel.removeObserverFromRepository(progressHelper, dateChangeListener);
        progressHelper = null;
        dateChangeListener = null;
    }

    @Override
    public final void initLocationHelper() {
        super.initLocationHelper();
        // Raises the inherited requestCode by 10 and uses the raised value; for example 100
        // becomes 110, and the field keeps 110.
        locationRequest = new ActivityNavigator(requestCode += 10, 2460000, false,
                new ReorderLocationCallback(this, 1), this);
    }

    @Override
    public final void onLocationOutOfBound(int id, Location location) {
        // For 734, a reorder was waiting on the fix: its loading dialog is removed and no reorder
        // thread starts.
        if (id == 734) {
            ActionDialogFragment.removeLoadingDialog(this);
            TravelUtils.showArrivalNotYetDialog(getActivity());
        }
        // For 735, the choice falls back to the first toggle, and 0 is stored so the preference
        // matches the toggles.
        if (id == 735) {
            TravelUtils.showArrivalNotYetDialog(getActivity());
            UserPrefs.getInstance(getContext()).putInt(0, "U_ORDER_STARTING_POINT");
            startingToggles.setFirstChecked(true);
        }
    }

    @Override
    public final void onLocationReceived(int id, Location location) {
        // Results that arrive after the dialog has become unusable are ignored, and startLocation
        // is left unchanged.
        if (!GuideUtilsKt.isFragmentUnavailable(this)) {
            startLocation = location;
            try {
                if (id == 734) {
                    Thread thread = new Thread(reorderRunnable);
                    thread.start();
                } else if (id == 735) {
                    UserPrefs.getInstance(getContext()).putInt(1, "U_ORDER_STARTING_POINT");
                    startingToggles.setFirstChecked(false);
                }
            } catch (Exception ignored) {}
        }
    }

    @Override
    public final void onNegativeBtnClick(int id, String title, Object tag) {
        super.onNegativeBtnClick(id, title, tag);
        // A negative answer still starts the reorder, using whatever fix startLocation last held,
        // or none.
        Thread thread = new Thread(reorderRunnable);
        thread.start();
        ActivityNavigator.onNegativeClick(id, this, locationRequest);
    }

    @Override
    public final void onNeutralBtnClick(int id, String title, Object tag) {
        super.onNeutralBtnClick(id, title, tag);
        ActivityNavigator.onNeutralClick(id, this, locationRequest);
    }

    @Override
    public final void onPositiveBtnClick(int id, String title, Object tag) {
        super.onPositiveBtnClick(id, title, tag);
        ActivityNavigator.onPositiveClick(id, this, locationRequest);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View root = view.findViewById(R.id.startingInclude);
        startingToggles = new ResultCallback((ToggleButton) root.findViewById(R.id.firstTB),
                (ToggleButton) root.findViewById(R.id.secondTB));
        // The starting-point choice appears only when the settings report an accommodation. A
        // stored 0 checks the first toggle, and any other value checks the second.
        if (AppSettings.getInstance(getContext()).hasAccommodation) {
            root.setVisibility(View.VISIBLE);
            boolean isBtn2 = UserPrefs.getInstance(getContext()).getInt(0, "U_ORDER_STARTING_POINT") == 0;
            startingToggles.setFirstChecked(isBtn2);
        } else {
            root.setVisibility(View.GONE);
            view.findViewById(R.id.startingFromLayout).setVisibility(View.GONE);
        }
        // Created here so it exists before any location result or button click can start it.
        reorderRunnable = new VisitOrderTask(this, 1);
        binding.optimizeToggle = view.findViewById(R.id.optimizeToggle);
        view.findViewById(R.id.reOrderBtn).setOnClickListener(
                new ActionClickListener(this, 10));
        ((ToggleButton) startingToggles.first).setOnTouchListener(
                new ToggleTouchListener(startingToggles, new StartingPointTouchListener(this, 0), 1));
        ((ToggleButton) startingToggles.second).setOnTouchListener(
                new ToggleTouchListener(startingToggles, new StartingPointTouchListener(this, 1), 0));
        // The returned helper is kept so onDestroy can remove dateChangeListener from it.
        progressHelper = VccViewModel.bindObserver(dateChangeListener, getActivity());
    }
}
