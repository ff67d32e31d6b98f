/*
 * Shows the notification center as a dialog: a RecyclerView fed by NotificationsViewModel, plus
 * banners with switches for the notification permission (Tiramisu and later) and for exact alarms
 * (S and later). onViewCreated must run first, because it binds every view, the adapter and the
 * observer, starts loadData, and creates the DeepLink helper and permission launcher that the
 * listeners and button callbacks rely on. Permission outcomes return through DialogCallback or the
 * button-click overrides, which refresh the matching banner. Edit mode hides both banners, and
 * leaving it recomputes them.
 */
package app.notification.dialog;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.action.SwitchObserver;
import app.cosmos.util.RecyclerSetup;
import app.dialogs3.DefaultActionDialogFragment;
import app.events.ActionDispatcher;
import app.guide.utils.GuideUtilsKt;
import app.itinerary.action.DeepLink;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;

import com.velbevik.view.component.SwitchButton;

import guide.list.GuideAdapter;

import notifications.NotificationsLiveData;
import notifications.NotificationsViewModel;

public class NotificationCenterDialog extends DefaultActionDialogFragment {
    public View alarmDisableLayout;
    public SwitchButton alarmSwitch;
    public TextView backButton;
    /**
     * Created in onViewCreated, passed to every DeepLink call, and released in onDestroy.
     */
    public DeepLink confirmHelper;
    public TextView editButton;
    public boolean editing;
    public View emptyView;
    public View loadingView;
    /**
     * Returned by registerPermissionsLauncher; the exact-alarm request in onPositiveBtnClick goes
     * through it.
     */
    public e.c_2 lifecycleRef;
    public GuideAdapter mAdapter;
    public View notificationDisableLayout;
    public SwitchButton notificationSwitch;
    public RecyclerView recyclerView;
    public NotificationsViewModel viewModel;

    /**
     * ExtendedNotificationDialog overrides this and loads through a background task instead.
     */
    public void loadData() {
        this.viewModel.load(-1, this instanceof ExtendedNotificationDialog);
    }

    public final void setEditing(boolean enabled) {
        // Entering edit mode shows the close icon, sets the back button to View.INVISIBLE (4) so
        // it keeps its space, and sets both banners to GONE; leaving it makes the back button
        // visible again and recomputes the banners from the current permissions.
        if (enabled) {
            this.editButton.setText(getString(R.string.close_icon));
            this.backButton.setVisibility(4);
            this.notificationDisableLayout.setVisibility(8);
            this.alarmDisableLayout.setVisibility(8);
        } else {
            this.backButton.setVisibility(0);
            this.editButton.setText(getString(R.string.edit_icon));
            updateAlarmState();
            updateNotificationState();
        }
        // The flag is stored before the visible rows are notified, so anything rebinding from it
        // reads the new value.
        this.editing = enabled;
        GuideUtilsKt.notifyVisibleItemsChanged(this.recyclerView);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notification_center_list_dialog, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // View and adapter references are released and then set to null so the fragment holds none
        // of them after destroy.
        AppUtils.releaseRecyclerView(this.recyclerView);
        this.recyclerView = null;
        GuideAdapter guideAdapter = this.mAdapter;
        AppUtils.stopIfCancellable(guideAdapter);
        this.mAdapter = null;
        this.emptyView = null;
        this.backButton = null;
        this.editButton = null;
        this.loadingView = null;
        this.notificationDisableLayout = null;
        this.alarmDisableLayout = null;
        DeepLink.releaseCallbacks(this.confirmHelper);
        this.confirmHelper = null;
    }

    @Override
    public final void onNegativeBtnClick(int requestCode, String requestTarget, Object targetInstance) {
        // After DeepLink handles the denial, the banner for that request is recomputed: 59800 goes
        // with the notification banner and 4450000 with the alarm banner, and other codes refresh
        // nothing.
        DeepLink.onRequestResultDenied(requestCode, this.confirmHelper);
        if (requestCode == 59800) {
            updateNotificationState();
        } else if (requestCode == 4450000) {
            updateAlarmState();
        }
    }

    @Override
    public final void onNeutralBtnClick(int requestCode, String requestTarget, Object targetInstance) {
        DeepLink.onRationaleAccepted(requestCode, this.confirmHelper, this);
        if (requestCode == 59800) {
            updateNotificationState();
        } else if (requestCode == 4450000) {
            updateAlarmState();
        }
    }

    @Override
    public final void onPositiveBtnClick(int requestCode, String requestTarget, Object targetInstance) {
        DeepLink.onPermissionResult(requestCode, this.confirmHelper, this);
        // After DeepLink records the result, 59800 opens the notification settings and 4450000
        // asks for exact alarms through lifecycleRef, whose result reaches DialogCallback action
        // 1.
        if (requestCode == 59800) {
            DeepLink.openNotificationSettings(requestCode, this.confirmHelper, this);
        } else if (requestCode == 4450000) {
            AppUtils.requestExactAlarmPermission(this.lifecycleRef, getContext());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Opening the notification center clears all posted notifications.
        Context context = getContext();
        // A null context or NotificationManager skips the cancel, and any exception is swallowed
        // so resume still completes.
        try {
            NotificationManager notificationManager = context == null ? null : (NotificationManager) context.getSystemService("notification");
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = (TextView) view.findViewById(R.id.backBtn);
        this.backButton = textView;
        textView.setOnClickListener(new DialogClickListener(this, 0));
        TextView textView2 = (TextView) view.findViewById(R.id.editBtnTV);
        this.editButton = textView2;
        textView2.setVisibility(8);
        this.editButton.setOnClickListener(new DialogClickListener(this, 1));
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewList);
        View findViewById = view.findViewById(R.id.emptyView);
        this.emptyView = findViewById;
        findViewById.setVisibility(8);
        this.loadingView = view.findViewById(R.id.loadingViewProgress);
        this.notificationDisableLayout = view.findViewById(R.id.notificationDisableLL);
        this.alarmDisableLayout = view.findViewById(R.id.alarmDisableLL);
        this.notificationSwitch = (SwitchButton) this.notificationDisableLayout.findViewById(R.id.descriptionAllowExactNotificationSwitchBtn);
        this.alarmSwitch = (SwitchButton) this.alarmDisableLayout.findViewById(R.id.descriptionAllowExactAlarmSwitchBtn);
        RecyclerSetup.setupList(this.recyclerView, false, 1, getContext());
        DialogHolder holder = new DialogHolder(this);
        Context context = getContext();
        GuideAdapter adapter = new GuideAdapter(holder);
        // Date-time and time formatters for the current context are stored on the adapter before
        // it is attached.
        adapter.payload2 = AppUtils.getMediumDateTimeFormatter(context);
        adapter.extra = AppUtils.getTimeFormatter(context);
        this.mAdapter = adapter;
        this.recyclerView.setAdapter(adapter);
        SwitchObserver observer = new SwitchObserver(this, 19);
        // The view model is scoped to this fragment, and its live data is observed with the
        // fragment as lifecycle owner before loadData runs, so the first result already has a
        // listener.
        NotificationsViewModel viewModel = (NotificationsViewModel) GuideUtilsKt.obtainFragmentViewModel(NotificationsViewModel.class, this);
        ((NotificationsLiveData) viewModel.get(true)).observe(this, observer);
        this.viewModel = viewModel;
        loadData();
        // This helper routes results for action 0 to updateNotificationState.
        this.confirmHelper = new DeepLink(true, new ActionDispatcher(this, 5), new DialogCallback(this, 0), this);
        // Each switch gets a click listener only on the versions where its banner applies.
        if (app.camera.factory.AppUtils.isAtLeastTiramisu()) {
            updateNotificationState();
            this.notificationSwitch.setOnClickListener(new DialogClickListener(this, 3));
        }
        if (app.camera.factory.AppUtils.isAtLeastS()) {
            updateAlarmState();
            this.alarmSwitch.setOnClickListener(new DialogClickListener(this, 2));
        }
        this.lifecycleRef = GuideUtilsKt.registerPermissionsLauncher(new DialogCallback(this, 1), this);
        // This must come after both switches and banners are bound, because setEditing(false)
        // calls updateAlarmState and updateNotificationState on every version.
        setEditing(false);
    }

    public final void updateAlarmState() {
        int visibility;
        // The banner is shown (0) only on S and later without exact-alarm permission, and the
        // switch is checked exactly when the banner is GONE (8). For example, an S device lacking
        // the permission gets 0 and an unchecked switch, while a pre-S device gets 8 and a checked
        // switch.
        if (app.camera.factory.AppUtils.isAtLeastS() && !AppUtils.canScheduleExactAlarms(getContext())) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        this.alarmDisableLayout.setVisibility(visibility);
        this.alarmSwitch.setChecked(visibility == 8);
    }

    public final void updateNotificationState() {
        int visibility;
        // The same rule applies to Tiramisu and the notification permission: a granted permission
        // or older Android gives GONE and a checked switch.
        if (app.camera.factory.AppUtils.isAtLeastTiramisu() && !AppUtils.hasNotificationPermission(getContext())) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        this.notificationDisableLayout.setVisibility(visibility);
        this.notificationSwitch.setChecked(visibility == 8);
    }
}
