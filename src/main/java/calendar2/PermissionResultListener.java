/*
 * Routes the two launcher results of AgendaListDialog back to it, chosen by kind. Kind 0 receives
 * the permission request's map of permission to grant flag, and any other kind receives the result
 * of returning from app settings. Each path either reloads the dialog's list or falls back: the
 * permission path raises the settings alert, and the settings path dismisses the dialog.
 */
package calendar2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import java.util.Map;

import app.dialogs3.AlertDialogFragment;
import app.dialogs3.GenericListFragment;
import app.guide.utils.GuideUtilsKt;
import app.pending.ActivityResult;
import app.pending.ActivityResultCallback;
import app.util2.AppUtils;

public final class PermissionResultListener implements ActivityResultCallback
{
    public final int kind;
    public final AgendaListDialog owner;

    public PermissionResultListener(AgendaListDialog dialog, int k)
    {
        this.kind = k;
        this.owner = dialog;
    }

    @Override
    public final void onResult(Object object)
    {
        switch (this.kind)
        {
            default:
                object = (ActivityResult)object;
                AgendaListDialog dialog = this.owner;
                // The settings result itself is not inspected; only the current permission state
                // decides between reloading and dismissing.
                if (AppUtils.hasPermission(dialog.getContext(), "android.permission.READ_CALENDAR"))
                {
                    dialog.reloadData();
                    return;
                }
                dialog.dismiss();
                return;
            case 0:
                Map result = (Map)object;
                GenericListFragment genericlistfragment = this.owner;
                // Every value in the map must be true, so a denied read-calendar entry leads to
                // the settings alert instead of a reload.
                if (AppUtils.allValuesTrue(result))
                {
                    genericlistfragment.reloadData();
                    return;
                }
                Context context = GuideUtilsKt.getHostContext(genericlistfragment);
                if (context != null)
                {
                    FragmentManager fragmentmanager = GuideUtilsKt.getFragmentManagerFor(genericlistfragment);
                    if (fragmentmanager != null)
                    {
                        // Code 4490000 makes the dialog's positive button open app settings; the
                        // message joins the formatted permission prompt, a blank line and the
                        // explanation text.
                        AlertDialogFragment.showWithData(4490000, context.getString(R.string.Action_Required), context.getString(R.string.Cancel), context.getString(R.string.Settings), com.google.android.gms.internal.firebase_auth_api.a_2.o(context.getString(R.string.Please_activate__Calendar__for_STRING_in_your_device_permissions__,
    context.getString(R.string.app_icon_name)), "\n\n", context.getString(R.string.The_app_has_not_been_granted_access_to_your_calendar___Please_select_the__Settings__button_to_grant_access___)), null, fragmentmanager);
                    }
                }
                return;
        }
    }
}
