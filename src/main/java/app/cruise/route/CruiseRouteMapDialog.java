/*
 * Shows a full-screen map with a reminder time, and with the scheduled ship departure when one is
 * found. showRouteMap stores a center coordinate and a saved notification time in the arguments,
 * and onCreate reads the coordinate back. onViewCreated wires the views, starts two background
 * DialogLoadTask jobs and creates the permission holder and launcher that onDestroy releases. When
 * the map reports ready, the location helper starts. onLocationReceived then centers the map on
 * the given coordinate, or on the device position. Dialog button callbacks go to reminderHandle
 * and holder first, then to the request ids handled here.
 */
package app.cruise.route;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.SwitchButton;
import com.velbevik.view.component.police.WaitingButton;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.concurrent.AppExecutors;
import app.delegate.DelegatingCallback;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.LocationFragmentBase;
import app.dispatch.DispatchHolder;
import geo.GeoPoint;
import app.guide.utils.GuideUtilsKt;
import app.map.offline.MapReadyCallback;
import poi2.PoiFragment;
import navigation.ActivityNavigator;
import app.helpers.AppHelper;
import onboarding.FirstTimeDialog;
import app.itinerary.action.ObjectHolder;
import app.cosmos.util.ProgressCallback;
import app.locale.UserPrefs;
import pending.ResultLauncher;
import app.ui.BaseTask;
import app.travel.helpers.TripHelpers;
import app.util2.AppUtils;
import app.util2.GeoUtils;
import app.util3.WebUtils;

import java.time.OffsetDateTime;

/**
 * Acts as a ProgressCallback for the time picker and a MapReadyCallback for the embedded map, so
 * helper classes call back into it directly.
 */
public class CruiseRouteMapDialog extends LocationFragmentBase implements ProgressCallback, MapReadyCallback {
    public View feedbackMessageLayout;
    public ActivityNavigator reminderHandle;
    public TextView reminderTimeTv;
    public SwitchButton sendReminderSwitch;
    public TextView shipDepTimeTv;
    public WaitingButton validateButton;
    /**
     * Holds the reminder shown in reminderTimeTv. DialogLoadTask sets it from the saved argument
     * or the departure time, onProgress replaces it with the picked time, and the click listener
     * sets it to now if it is still null.
     */
    public OffsetDateTime reminderTime;
    /**
     * Both center fields hold -500.0 when the argument or the whole bundle is missing.
     */
    public double centerLatitude;
    public double centerLongitude;
    public ObjectHolder holder;
    public ResultLauncher presenterHandle;

    /**
     * Removes any instance already shown under the same tag before showing a new one. The tag is
     * the class's toString, which must match between the removal and the show call.
     */
    public static void showRouteMap(double centerLatitude, double centerLongitude, long notificationTime, FragmentManager fm) {
        ActionDialogFragment.removeFragmentByTag(fm, CruiseRouteMapDialog.class.toString());
        Bundle b = new Bundle();
        CruiseRouteMapDialog routeMapDialog = new CruiseRouteMapDialog();
        routeMapDialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        b.putDouble("center_latitude_key", centerLatitude);
        b.putDouble("center_longitude_key", centerLongitude);
        // Stored under key.SAVE_TIME, which DialogLoadTask reads as epoch seconds. A value below 1
        // there means no saved reminder.
        b.putLong("key.SAVE_TIME", notificationTime);
        routeMapDialog.setArguments(b);
        routeMapDialog.show(fm, CruiseRouteMapDialog.class.toString());
    }

    @Override
    public final void onProgress(int requestId, int hour, int minute) {
        // Keeps today's date, offset, seconds and nanos, and replaces only hour and minute. For
        // example, picking 18:30 at 09:12:45 gives today at 18:30:45.
        OffsetDateTime pickedTime = OffsetDateTime.now().withHour(hour).withMinute(minute);
        reminderTime = pickedTime;
        reminderTimeTv.setText(pickedTime.format(AppUtils.getTimeFormatter(getContext())));
        // A picked time always turns the reminder switch on.
        sendReminderSwitch.setChecked(true);
    }

    @Override
    public final AppHelper createLocationListener() {
        AppHelper loader;
        // Mode 1 requests the device location with code 731, the only request code
        // onLocationReceived acts on.
        loader = new DialogActionTask(this, 1);
        return loader;
    }

    @Override
    public final void initLocationHelper() {
        super.initLocationHelper();
        // requestCode is raised by 10 before it is passed in, so the navigator gets a code apart
        // from the base one. The mode 0 task it receives dismisses the dialog.
        this.reminderHandle = new ActivityNavigator(this.requestCode += 10, 2460000, false, new DialogActionTask(this, 0), this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the arguments are read, and unregistered nowhere in this class.
        GuideUtilsKt.addFragmentLifecycleObserver(this);
        Bundle bundle = getArguments();
        // -500.0 stands for a missing coordinate. It then reaches TripHelpers.isValidCoordinate in
        // both onLocationReceived and DialogLoadTask.
        centerLatitude = bundle != null ? bundle.getDouble("center_latitude_key", -500.0) : -500.0;
        bundle = getArguments();
        centerLongitude = bundle != null ? bundle.getDouble("center_longitude_key", -500.0) : -500.0;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cruise_route_map_dialog,
                container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        // View references are cleared here in onDestroy. Code that runs after this must check
        // availability first, as resetValidation does.
        sendReminderSwitch = null;
        reminderTimeTv = null;
        shipDepTimeTv = null;
        feedbackMessageLayout = null;
        validateButton = null;

        // Each handle is released through its own static helper before its field is nulled, so the
        // dialog no longer references it.
        ActivityNavigator.release(reminderHandle);
        reminderHandle = null;

        ObjectHolder.releaseCallbacks(holder);
        holder = null;
        GuideUtilsKt.unregisterLauncher(presenterHandle);
        presenterHandle = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        TripResetListener fragment;

        // The host activity is tried first, then the parent fragment. If neither implements
        // TripResetListener, dismissing does nothing extra.
        if (getActivity() instanceof TripResetListener) {
            fragment = (TripResetListener) getActivity();
            ((TripEntryActivity) fragment).resetTripView();
        } else if (getParentFragment() instanceof TripResetListener) {
            fragment = (TripResetListener) getParentFragment();
            ((TripEntryActivity) fragment).resetTripView();
        }
    }

    @Override
    public final void onLocationReceived(int requestCode, Location location) {
        if (requestCode == 731) {
            double lat = centerLatitude;
            double lng = centerLongitude;

            // Center on the given coordinate, else on the device location, else show the first-time hint once
            if (TripHelpers.isValidCoordinate(lat, lng)) {
                FragmentManager fm1 = getChildFragmentManager();
                // The map fragment is found by the tag DialogLoadTask mode 2 adds it under. Until
                // that transaction has run, the lookup gives null and centering is skipped.
                PoiFragment fragment1 = (PoiFragment) fm1.findFragmentByTag("CURRENT_FRAGMENT_MAP");
                if (fragment1 != null) {
                    // Zoom 13 is used both when centering on the argument coordinate and when
                    // centering on the device location.
                    fragment1.updateMapLocation(GeoPoint.toLocation(lat, lng), 13.0F);
                }
            } else {
                if (GeoUtils.isValidLocation(location)) {
                    FragmentManager fm2 = getChildFragmentManager();
                    PoiFragment fragment2 = (PoiFragment) fm2.findFragmentByTag("CURRENT_FRAGMENT_MAP");
                    if (fragment2 != null) {
                        fragment2.updateMapLocation(location, 13.0F);
                    }
                } else {
                    BaseTask prefs = UserPrefs.getInstance(getContext());
                    // The flag is written before the dialog is shown, so later calls with no
                    // usable location skip the hint.
                    boolean firstTime = prefs.getBoolean("KEY_FIRST_TIME_SHOW", false);
                    if (!firstTime) {
                        prefs.putBoolean("KEY_FIRST_TIME_SHOW", true);
                        FragmentManager fm3 = getFragmentManagerSafe();
                        // Any FirstTimeDialog already under that tag is removed first, so at most
                        // one is shown through this path.
                        ActionDialogFragment.removeFragmentByTag(
                                fm3,
                                FirstTimeDialog.class.getName()
                        );
                        FirstTimeDialog dialog = new FirstTimeDialog();
                        dialog.show(
                                fm3,
                                FirstTimeDialog.class.getName()
                        );
                    }
                }
            }
        }
    }

    @Override
    public final void onNegativeBtnClick(int _fragmentId, String _action, Object _value) {
        super.onNegativeBtnClick(_fragmentId, _action, _value);
        // Every button result goes to the navigator and the permission holder first, and each
        // decides by _fragmentId whether it applies.
        ActivityNavigator.onNegativeClick(_fragmentId, this, reminderHandle);
        ObjectHolder.onRequestResultDenied(_fragmentId, holder);
        // For request 59800, negative and neutral only end the validate button's waiting state,
        // while positive opens notification settings.
        if (_fragmentId == 59800) {
            resetValidation();
        }
    }

    @Override
    public final void onNeutralBtnClick(int _fragmentId, String _action, Object _value) {
        super.onNeutralBtnClick(_fragmentId, _action, _value);
        ActivityNavigator.onNeutralClick(_fragmentId, this, reminderHandle);
        ObjectHolder.onRationaleAccepted(_fragmentId, holder, this);
        if (_fragmentId == 59800) {
            resetValidation();
        }
    }

    @Override
    public final void onPositiveBtnClick(int _fragmentId, String _action, Object _value) {
        super.onPositiveBtnClick(_fragmentId, _action, _value);
        ActivityNavigator.onPositiveClick(_fragmentId, this, reminderHandle);
        ObjectHolder.onPermissionResult(_fragmentId, holder, this);

        if (_fragmentId == 59800) {
            // Opening notification settings does not reset the validate button here. The result
            // callbacks do that through resetValidation.
            ObjectHolder.openNotificationSettings(_fragmentId, holder, this);
        } else if (_fragmentId == 4450000) {
            // Request 4450000 asks for exact-alarm permission through the launcher registered in
            // onViewCreated.
            AppUtils.requestExactAlarmPermission(presenterHandle, getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View feedbackMessage = view.findViewById(R.id.feedbackMessageCL);
        feedbackMessageLayout = feedbackMessage;
        // The same listener class serves three views, told apart by action: 0 is the back button,
        // 1 the reminder switch, 2 the reminder time text.
        view.findViewById(R.id.backBtn).setOnClickListener(new DialogActionClickListener(this, 0));
        SwitchButton sendReminderSB = view.findViewById(R.id.sendReminderSB);
        sendReminderSwitch = sendReminderSB;
        sendReminderSB.setOnClickListener(new DialogActionClickListener(this, 1));
        ((TextView) view.findViewById(R.id.validateBtn)).setEnabled(true);
        WaitingButton waitingValidationBtn = view.findViewById(R.id.waitingValidationBtn);
        validateButton = waitingValidationBtn;
        // The validate button's waiting work is a DispatchHolder with id 28, built on this dialog.
        waitingValidationBtn.setWaitingTask(new DispatchHolder(this, 28));

        shipDepTimeTv = (TextView) view.findViewById(R.id.shipDepTimeTv);
        TextView reminderTimeTV = view.findViewById(R.id.reminderTimeTV);
        reminderTimeTv = reminderTimeTV;
        reminderTimeTV.setOnClickListener(new DialogActionClickListener(this, 2));

        TextView disclaimerTV = (TextView) view.findViewById(R.id.disclaimerTV);
        String disclaimerTw = getString(R.string.Disclaimer_tow_points_);
        // The disclaimer string is underlined with HTML and then rendered with fromHtml.
        disclaimerTV.setText(AppUtils.fromHtml(WebUtils.underline(disclaimerTw)));

        // Both tasks start only after the view fields above are set, because their onPostExecute
        // writes to shipDepTimeTv, sendReminderSwitch, reminderTimeTv and the child fragment
        // manager. Mode 1 loads the departure time, and mode 2 picks the map fragment.
        AppExecutors.runBackground(new DialogLoadTask(this, 1));
        AppExecutors.runBackground(new DialogLoadTask(this, 2));

        // The holder and the launcher both get DialogResultCallback instances, so each result ends
        // in resetValidation.
        holder = new ObjectHolder(true, new DelegatingCallback(this, 3), new DialogResultCallback(this, 1), this);
        presenterHandle = GuideUtilsKt.registerPermissionsLauncher(new DialogResultCallback(this, 0), this);
    }

    public final void resetValidation() {
        // Returns early when the fragment is no longer available, so a result that arrives late
        // does not touch validateButton after onDestroy has nulled it.
        if (GuideUtilsKt.isFragmentUnavailable(this)) {
            return;
        }
        validateButton.setWaiting(false);
    }

    @Override
    public final void onMapReady() {
        // Once the map is ready the location helper starts looking for the position.
        ActivityNavigator.start(locationHelper, this);
    }
}
