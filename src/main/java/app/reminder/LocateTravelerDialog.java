/*
 * Shows a full-screen dialog with a map, a GPS waiting view and a reminder date, time and switch.
 * openLocateDialog passes the map centre and a saved reminder timestamp as arguments, and onCreate
 * reads the centre. onViewCreated wires the views to DialogClickListener actions 0 to 3, restores
 * or defaults reminderTime and starts ReminderTask type 1, whose result picks the map fragment.
 * onDateChanged and onProgress, the DateSelectionCallback and ProgressCallback methods, update the
 * shared reminderTime and switch the reminder on. onDestroy releases and nulls the view references
 * and helpers.
 */
package app.reminder;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.SwitchButton;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.map.gps.WaitingGPSFragmentOnly;

import app.util2.GeoUtils;
import app.util2.AppUtils;

import java.time.OffsetDateTime;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.LocationFragmentBase;

import app.cosmos.util.ProgressCallback;
import app.cosmos.util.DateSelectionCallback;

import app.map.offline.MapReadyCallback;

import app.itinerary.action.ObjectHolder;
import app.pending.ActivityResultLauncher;
import app.dispatch.DispatchHolder;
import app.delegate.DelegatingCallback;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.travel.helpers.TripHelpers;
import app.cruise.route.TripResetListener;
import poi2.PoiFragment;
import app.geo.GeoPoint;
import app.time.TimeUtils;
import app.helpers.AppHelper;
import app.navigation.ActivityNavigator;

public class LocateTravelerDialog
        extends LocationFragmentBase
        implements ProgressCallback, DateSelectionCallback, MapReadyCallback {
    private static final String KEY_CENTER_LATITUDE = "center_latitude_key";
    private static final String KEY_CENTER_LONGITUDE = "center_longitude_key";
    /**
     * Both default to -500, outside any valid latitude or longitude, when arguments are missing;
     * code checks them with TripHelpers.isValidCoordinate before use.
     */
    public double centerLongitude;
    public double centerLatitude;
    public WaitingButton validateButton;
    /**
     * Shared with DialogClickListener, which fills it with the current time if it is still null
     * when the time picker opens.
     */
    public OffsetDateTime reminderTime;
    public TextView timeTextView;
    public SwitchButton reminderSwitch;
    public ActivityNavigator navigator;
    public ObjectHolder actionHolder;
    public e.c_2 permissionLauncher;
    public TextView dateTextView;
    public View feedbackView;

    /**
     * Removes any dialog already under the class-name tag before showing the new one. A
     * reminderTime of zero or less is later read as no saved reminder.
     */
    public static void openLocateDialog(double latitude, double longitude, long reminderTime, FragmentManager fragmentManager) {
        final String dialogTag = LocateTravelerDialog.class.toString();
        ActionDialogFragment.removeFragmentByTag(fragmentManager, dialogTag);

        LocateTravelerDialog fragment = new LocateTravelerDialog();
        fragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle bundle = new Bundle();
        bundle.putDouble(KEY_CENTER_LATITUDE, latitude);
        bundle.putDouble(KEY_CENTER_LONGITUDE, longitude);
        bundle.putLong("key.SAVE_TIME_T_TIME", reminderTime);
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, dialogTag);
    }

    /**
     * Takes the day from newDate but keeps the current hour and minute, so a 14:30 reminder moved
     * to another day stays at 14:30; seconds and smaller parts come from newDate.
     */
    @Override
    public final void onDateChanged(OffsetDateTime newDate) {
        if (reminderTime == null) {
            reminderTime = newDate;
        } else {
            reminderTime = newDate.withHour(reminderTime.getHour())
                    .withMinute(reminderTime.getMinute());
        }
        showReminderTime(reminderTime);
        reminderSwitch.setChecked(true);
    }

    @Override
    public final void onProgress(int id, int hour, int minute) {
        if (reminderTime == null) {
            reminderTime = OffsetDateTime.now();
        }

        // Only hour and minute change, so picking 9 and 15 gives 09:15 on the same day; the id
        // argument is ignored.
        reminderTime = reminderTime.withHour(hour).withMinute(minute);
        showReminderTime(reminderTime);
        reminderSwitch.setChecked(true);
    }

    @Override
    public final AppHelper createLocationListener() {
        // Type 1 requests a location under tag 731, the only tag onLocationReceived acts on.
        return new ReminderCallback(this, 1);
    }

    @Override
    public final void initLocationHelper() {
        super.initLocationHelper();
        // requestCode is advanced by 10 before being passed, so each call gives the navigator a
        // new code; its ReminderCallback type 0 dismisses this dialog.
        navigator = new ActivityNavigator(requestCode += 10, 2460000, false, new ReminderCallback(this, 0), this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideUtilsKt.addFragmentLifecycleObserver(this);
        final Bundle arguments = getArguments();
        // Each getArguments call is null-checked, so a dialog without arguments falls back to the
        // -500 sentinel.
        centerLatitude = arguments != null ? arguments.getDouble(KEY_CENTER_LATITUDE, -500) : -500;
        final Bundle arguments2 = getArguments();
        centerLongitude = arguments2 != null ? arguments2.getDouble(KEY_CENTER_LONGITUDE, -500) : -500;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.locate_traveler_on_map_dialog, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Views are nulled here, so later callbacks must pass guards such as
        // stopValidationWaiting's availability check.
        reminderSwitch = null;
        timeTextView = null;
        dateTextView = null;
        feedbackView = null;
        validateButton = null;
        ActivityNavigator.release(navigator);
        navigator = null;
        ObjectHolder.releaseCallbacks(actionHolder);
        actionHolder = null;
        GuideUtilsKt.unregisterLauncher(permissionLauncher);
        permissionLauncher = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only one listener is reset: the activity takes precedence over the parent fragment when
        // both implement TripResetListener.
        if (getActivity() instanceof TripResetListener) {
            ((TripResetListener) getActivity()).resetTripView();
        } else if (getParentFragment() instanceof TripResetListener) {
            ((TripResetListener) getParentFragment()).resetTripView();
        }
    }

    @Override
    public final void onLocationReceived(int locationTag, Location location) {
        // The explicit centre takes priority, and the device fix is used only when the centre is
        // invalid. Both are shown at zoom 13, and nothing happens if the map fragment has not been
        // added yet.
        if (locationTag == 731) {
            double lat = centerLatitude;
            double lng = centerLongitude;
            if (TripHelpers.isValidCoordinate(lat, lng)) {
                final PoiFragment f = (PoiFragment) getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
                if (f != null) {
                    f.updateMapLocation(GeoPoint.of(lat, lng), 13);
                }
            } else if (GeoUtils.isValidLocation(location)) {
                final PoiFragment f = (PoiFragment) getChildFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
                if (f != null) {
                    f.updateMapLocation(location, 13);
                }
            }
        }
    }

    /**
     * Each button result goes to both the navigator and the permission holder, which act on their
     * own codes; code 59800 also clears the validate button's waiting state.
     */
    @Override
    public final void onNegativeBtnClick(int code, String tag, Object o) {
        super.onNegativeBtnClick(code, tag, o);
        ActivityNavigator.handleNegative(code, this, navigator);
        ObjectHolder.onRequestResultDenied(code, actionHolder);
        if (code == 59800) stopValidationWaiting();
    }

    @Override
    public final void onNeutralBtnClick(int code, String tag, Object o) {
        super.onNeutralBtnClick(code, tag, o);
        ActivityNavigator.handleNeutral(code, this, navigator);
        ObjectHolder.onRationaleAccepted(code, actionHolder, this);
        if (code == 59800) stopValidationWaiting();
    }

    @Override
    public final void onPositiveBtnClick(int code, String tag, Object o) {
        super.onPositiveBtnClick(code, tag, o);
        ActivityNavigator.handlePositive(code, this, navigator);
        ObjectHolder.onPermissionResult(code, actionHolder, this);
        // On the positive button, 59800 opens notification settings instead of stopping the wait,
        // and 4450000 asks for the exact-alarm permission through permissionLauncher.
        if (code == 59800) ObjectHolder.openNotificationSettings(code, actionHolder, this);
        else if (code == 4450000)
            AppUtils.requestExactAlarmPermission(permissionLauncher, getContext());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feedbackView = view.findViewById(R.id.feedbackMessageCL);
        view.findViewById(R.id.backBtn).setOnClickListener(new DialogClickListener(this, 0));
        final FragmentManager fm = getChildFragmentManager();
        final FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Reuses a GPS fragment found by tag, so recreating the view does not stack a second one;
        // one that is already added is just shown.
        Fragment existing = fm.findFragmentByTag(WaitingGPSFragmentOnly.class.toString());
        if (existing == null) {
            existing = new WaitingGPSFragmentOnly();
        }
        if (!existing.isAdded()) {
            fragmentTransaction.add(R.id.gps_fragment_container,
                    existing, WaitingGPSFragmentOnly.class.toString());
        } else fragmentTransaction.show(existing);
        fragmentTransaction.commit();
        reminderSwitch = view.findViewById(R.id.sendReminderSB);
        reminderSwitch.setOnClickListener(new DialogClickListener(this, 1));
        ((TextView) view.findViewById(R.id.validateBtn)).setEnabled(true);
        validateButton = view.findViewById(R.id.waitingValidationBtn);
        validateButton.setWaitingTask(new DispatchHolder(this,
                29));

        dateTextView = view.findViewById(R.id.reminderDateTV);
        dateTextView.setOnClickListener(new DialogClickListener(this, 2));
        timeTextView = view.findViewById(R.id.reminderTimeTV);
        timeTextView.setOnClickListener(new DialogClickListener(this, 3));

        // A positive saved timestamp restores the reminder with the switch on; otherwise the time
        // defaults to one hour from now with the switch off.
        long timetamp = GuideUtilsKt.getLongArgument(getArguments(), "key.SAVE_TIME_T_TIME");
        if (timetamp > 0) {
            reminderSwitch.setChecked(true);
            reminderTime = TimeUtils.fromEpochMillis(timetamp, null);
        } else {
            reminderSwitch.setChecked(false);
            reminderTime = OffsetDateTime.now().plusHours(1);
        }
        showReminderTime(reminderTime);
        // Its Boolean result decides between GoogleMapFragment and MapViewFactory for the map
        // container.
        AppExecutors.runBackground(new ReminderTask(this, 1));
        actionHolder = new ObjectHolder(true, new DelegatingCallback(this, 8),
                new ResultCallback(this, 0),
                this);
        // ResultCallback 0 and 1 both end the validate button's waiting state when their results
        // arrive.
        permissionLauncher = GuideUtilsKt.registerPermissionsLauncher(new ResultCallback(this, 1), this);
    }

    public final void stopValidationWaiting() {
        // Returns early when the fragment is unavailable, because validateButton is nulled in
        // onDestroy and this method is reached from result callbacks.
        if (GuideUtilsKt.isFragmentUnavailable(this)) return;
        validateButton.setWaiting(false);
    }

    public final void showReminderTime(OffsetDateTime time) {
        // Needs timeTextView and dateTextView to be bound, so it must only run after onViewCreated
        // has found them.
        timeTextView.setText(time.format(AppUtils.getTimeFormatter(getContext())));
        dateTextView.setText(time.format(AppUtils.getMediumDateFormatter(getContext())));
    }

    @Override
    public final void onMapReady() {
        ActivityNavigator.launch(locationHelper, this);
    }
}
