/*
 * Shows a full-screen list of calendar entries for the time range passed in as dtstart and dtend,
 * and loads it only when the read-calendar permission is held. When access is missing it shows an
 * alert coded 4480000. That alert's OK button starts a permission request, whose result goes to
 * PermissionResultListener kind 0, which may raise a second alert coded 4490000 that leads to app
 * settings. The return from settings goes to kind 1. Tapping a row opens an agenda fragment for
 * that row's key over the same range.
 */
package calendar2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import java.util.ArrayList;

import app.task2.ActionClickListener;
import guides.MultiTypeAdapter;
import calendar3.CalendarListLoader;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.AlertDialogFragment;
import app.dialogs3.ExtraDataListFragment;
import app.dispatch.LifecycleHelper;
import agenda.AgendaFragment;
import app.guide.utils.GuideUtilsKt;
import ui.list.BaseListAdapter;
import ui.list.Consumer2;
import items.ListItem;
import app.ui3.ObserverDispatcher;
import app.pending.ActivityResultLauncher;
import app.util2.AppUtils;

public class AgendaListDialog extends ExtraDataListFragment<ListItem, ArrayList<ListItem>, CalendarListLoader, MultiTypeAdapter>
{
    /**
     * Range bounds are copied from the arguments in onCreate and passed unchanged to every agenda
     * fragment opened from this list; both stay 0 when there are no arguments.
     */
    public long endTime;
    /**
     * Created in onViewCreated and released in onDestroy, so it is null outside that span.
     */
    public LifecycleHelper guard;
    public ActivityResultLauncher permissionLauncher;
    public e.c_2 settingsLauncher;
    public long startTime;

    @Override
    public final int getLayoutRes()
    {
        return R.layout.agenda_list_dialog;
    }

    @Override
    public final void onCreate(final Bundle bundle)
    {
        super.onCreate(bundle);
        final Bundle arguments = this.getArguments();
        if (arguments != null)
        {
            this.startTime = arguments.getLong("dtstart");
            this.endTime = arguments.getLong("dtend");
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Each handle is nulled right after it is released or unregistered, so the fragment keeps
        // no reference to it after destruction.
        LifecycleHelper.release(this.guard);
        this.guard = null;
        GuideUtilsKt.unregisterLauncher(this.permissionLauncher);
        this.permissionLauncher = null;
        GuideUtilsKt.unregisterLauncher(this.settingsLauncher);
        this.settingsLauncher = null;
    }

    @Override
    public final void onNegativeBtnClick(final int n, final String s, final Object o)
    {
        // Only Cancel on the access alert closes this dialog; Cancel on the settings alert, coded
        // 4490000, leaves it open without loading.
        if (n == 4480000)
        {
            this.dismiss();
        }
    }

    @Override
    public final void onPositiveBtnClick(final int n, final String s, final Object o)
    {
        if (n == 4480000)
        {
            // The launcher is read at click time; it is assigned at the end of onViewCreated,
            // after the alert is shown, so it is set before the user can press OK.
            final ActivityResultLauncher permissionLauncher = this.permissionLauncher;
            GuideUtilsKt.launchPermissionRequest(new String[] { "android.permission.READ_CALENDAR" }, permissionLauncher);
        }
        else if (n == 4490000)
        {
            // Settings are opened through the activity launcher so that the return reaches the
            // kind 1 listener, which checks the permission again.
            AppUtils.openAppSettings(this.settingsLauncher, this);
        }
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.backBtn).setOnClickListener(new ActionClickListener(this, 24));
        this.guard = LifecycleHelper.create(new ObserverDispatcher(this, 4), this.getActivity());
        // With access already granted the list loads at once, and no alert or launcher result is
        // involved.
        if (AppUtils.hasPermission(this.getContext(), "android.permission.READ_CALENDAR"))
        {
            this.reloadData();
        }
        else
        {
            // Without a host context or fragment manager no alert is shown, and the list is not
            // loaded.
            final Context hostContext = GuideUtilsKt.getHostContext(this);
            if (hostContext != null)
            {
                final FragmentManager fragmentManagerFor = GuideUtilsKt.getFragmentManagerFor(this);
                if (fragmentManagerFor != null)
                {
                    AlertDialogFragment.showWithData(4480000, hostContext.getString(R.string.Access_Required), hostContext.getString(R.string.Cancel), hostContext.getString(R.string.OK), hostContext.getString(R.string.Access_to_your_calendar_will_be_used_to_add_events_to_your_itinerary__), null, fragmentManagerFor);
                }
            }
        }
        // Both launchers are registered here, after the permission check, so they exist before any
        // alert button can be pressed.
        this.permissionLauncher = GuideUtilsKt.registerLauncherFor(new PermissionResultListener(this, 0), this);
        this.settingsLauncher = GuideUtilsKt.registerActivityLauncher(new PermissionResultListener(this, 1), this);
    }

    @Override
    public final Class getViewModelClass()
    {
        return CalendarListLoader.class;
    }

    @Override
    public final BaseListAdapter createAdapter(final Consumer2 consumer2)
    {
        return new MultiTypeAdapter(consumer2, 11);
    }

    @Override
    public final void accept(final Object o)
    {
        final int key = ((ListItem)o).key;
        final long startTime = this.startTime;
        final long endTime = this.endTime;
        final FragmentManager fragmentManager = this.getChildFragmentManager();
        // The fragment under the same tag is removed before a new one is shown under it, so
        // repeated taps do not stack agenda dialogs.
        ActionDialogFragment.removeFragmentByTag(fragmentManager, AgendaFragment.class.toString());
        final AgendaFragment setStyle = new AgendaFragment();
        setStyle.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        final Bundle bundle = new Bundle();
        // The row's key is passed as _id, together with the same dtstart and dtend this dialog
        // received.
        bundle.putInt("_id", key);
        bundle.putLong("dtstart", startTime);
        bundle.putLong("dtend", endTime);
        setStyle.setArguments(bundle);
        setStyle.show(fragmentManager, AgendaFragment.class.toString());
    }
}
