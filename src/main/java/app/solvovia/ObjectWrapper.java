package app.solvovia;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import app.api.ApiResponse;
import app.callback3.ItemCallbacks;
import app.concurrent.AppExecutors;
import app.dialogs3.ItineraryNameDialog;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.locale.UserPrefs;
import app.map.ui.MapViewUtils;
import app.playback.metrics.TravelRequests;
import app.tasks.ConnectionMessages;
import app.tasks4.TaskRunner;
import app.util2.AppUtils;
import common.TimeUtils;
import expense.ExpenseListDialog;
import expense.ItemInfo;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ChatBubbleImageView;

/**
 * Holds one object for its users, in three roles.
 * <p>
 * The shared instance ({@link #getInstance()}) holds the browse source of the list and map
 * screens. Built from a chat bubble's item view, it holds the bubble's image view. Built from a
 * screen and a kind, it is a waiting task of that screen (kind 0 the flight invitation's submit,
 * kind 23 the expense list's send), or (kind 24) the general settings' answer to the notification
 * permission steps.
 */
public final class ObjectWrapper implements ItemCallbacks, app.content.ContentCallback {

    public static ObjectWrapper instance;

    public Object target;
    public Object value;
    public final Object imageView;
    public final int kind;

    public static ObjectWrapper getInstance() {
        if (instance == null) {
            instance = new ObjectWrapper(null, -1);
        }
        return instance;
    }

    public ObjectWrapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.imageView = null;
    }

    /** Holds the first chat bubble image view of the item view. */
    public ObjectWrapper(View itemView) {
        this.kind = -1;
        this.value = findBubbleImage(itemView);
        this.imageView = this.value;
    }

    private static View findBubbleImage(View view) {
        if (view instanceof ChatBubbleImageView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findBubbleImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Kind 0 (flight invitation) needs the Internet. Kind 23 (expense send) needs the address the
     * report goes to: without one, the input dialog asks for it, and its OK runs the button again
     * (ExpenseListDialog.onPositiveBtnClick, 58500).
     */
    @Override
    public boolean isEnabled() {
        switch (kind) {
            case 0:
                return MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, (FlightInvitationDialog) target);
            case 23: {
                ExpenseListDialog dialog = (ExpenseListDialog) target;
                if (!AppUtils.isValidEmail(UserPrefs.getInstance(dialog.getContext()).getString("KY_EX_T_S_DATA", ""))) {
                    ItineraryNameDialog.showDialog(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                            dialog.getChildFragmentManager(), dialog.getString(R.string.Email), "", dialog.getString(R.string.Email));
                    return false;
                }
                return MapViewUtils.isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, dialog);
            }
            default:
                return true;
        }
    }

    @Override
    public void refresh() {
    }

    /**
     * Kind 0 shares the flights' invitees (FlightInvitationAdapter.toJson) for the main trip. Kind
     * 23 names the main trip's report, its address and the mail's language for the send.
     */
    @Override
    public Object getValue() {
        switch (kind) {
            case 0: {
                FlightInvitationDialog dialog = (FlightInvitationDialog) target;
                Context context = dialog.getContext();
                return TravelRequests.shareFlightAlerts(TimeUtils.getCurrentGuideId(TripDatabase.getInstance(context)), context, dialog.adapter.toJson());
            }
            case 23: {
                Context context = ((ExpenseListDialog) target).getContext();
                ItemInfo info = new ItemInfo();
                info.voyageId = TimeUtils.getCurrentGuideId(TripDatabase.getInstance(context));
                info.email = UserPrefs.getInstance(context).getString("KY_EX_T_S_DATA", "");
                info.language = UserPrefs.normalizeLanguage(UserPrefs.getLocale(context).getLanguage());
                return info;
            }
            default:
                return null;
        }
    }

    /**
     * Kind 0: shared, the dialog closes; else the button comes back and the error shows. Kind 23:
     * the report is sent by TaskRunner kind 23, which shows the outcome and ends the button's wait.
     */
    @Override
    public boolean matches(Object result) {
        switch (kind) {
            case 0: {
                FlightInvitationDialog dialog = (FlightInvitationDialog) target;
                if (GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    return false;
                }
                if (ApiResponse.isSuccess((ApiResponse) result)) {
                    dialog.dismiss();
                    return true;
                }
                dialog.submitButton.stopLoading();
                MapViewUtils.showCancelDialog(ConnectionMessages.getConnectionErrorMessage(dialog.getContext()), dialog);
                return false;
            }
            case 23:
                AppExecutors.runDisk(new TaskRunner(target, result, 23));
                return false;
            default:
                return result != null;
        }
    }

    // ---- the notification permission steps of the general settings (kind 24, ObjectHolder) ----

    /** A waiting task's first step, as ItemCallbacks has it (ContentCallback names the same one). */
    @Override
    public void onPreExecute() {
        ItemCallbacks.super.onPreExecute();
    }

    /** The permission is granted: the settings' switches show it. */
    @Override
    public void onAccept() {
        ((com.velbevik.view.settings.app.GeneralSettingsFragment) target).updateSwitchStates();
    }

    /** The request was refused or skipped: the switches show the permission as it stands. */
    @Override
    public void onProceedAlt() {
        ((com.velbevik.view.settings.app.GeneralSettingsFragment) target).updateSwitchStates();
    }

    /** The user asked to go to settings before: the app's notification settings page opens. */
    @Override
    public void onOpenSettings() {
        com.velbevik.view.settings.app.GeneralSettingsFragment fragment = (com.velbevik.view.settings.app.GeneralSettingsFragment) target;
        app.permissions.PermissionPrompt.show(false, (e.c_2) fragment.holder.extra, fragment);
    }
}
