/*
 * Receives broadcasts for several owners, and mode tells which type target is cast to, so a mode
 * paired with the wrong target type fails with ClassCastException. Mode 0 serves
 * BaseNotificationActivity: it reads KEY_MODE and turns each known notification kind into a
 * dialog, chat, trip load or review prompt, setting the ordered-broadcast result code to -1 for
 * the kinds it handles. Modes 3 and 4 let an open chat or conversation dialog use the result code
 * to say whether the broadcast concerns the thread it shows. Mode 2 hands work to a TaskRunner's
 * executor, mode 5 refreshes an AudioCapabilityMonitor, and remaining modes forward media button
 * events to a MediaPlayerService session.
 */
package com.velbevik.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.h0_2;

import com.globus.cosmos.guides.R;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velbevik.dao.model.container.travel.TravelRole;
import com.velbevik.view.itinerary.userreview.UserReviewActivity;
import com.velbevik.view.travel.trip.activity.TripActivity;

import audio.AudioCapabilities;
import audio.AudioCapabilityMonitor;
import app.chat3.ChatDialogFragment;
import app.chat4.ConversationDialog;
import app.dialogs3.AlertDialogFragment;
import app.chat.NamedGroup;
import app.chat.VoyageGroup;
import app.guide.utils.GuideUtilsKt;
import app.util.GuideHelpers;
import app.map.ui.MapViewUtils;
import mediacompat.ControllerHolder;
import app.playback.metrics.ConversationUtils;
import player.MediaPlayerService;
import riskalert.RiskAlertDialog;
import session.CardHelper;
import tasks.TaskCompleteListener;
import app.location.work.TravelUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;
import work.DelayedTask;
import work.TaskRunner;

import java.util.Objects;

import org.json.JSONObject;

public final class NotificationReceiver extends BroadcastReceiver {
    public final int mode;
    public final Object target;

    public NotificationReceiver(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                BaseNotificationActivity baseNotificationActivity = (BaseNotificationActivity) this.target;
                // An intent without KEY_MODE yields -1, which matches no case and ends at the
                // default.
                int intExtra = intent.getIntExtra("KEY_MODE", -1);
                switch (intExtra) {
                    case 129874346: {
                        // -1 is Activity.RESULT_OK. It is set before any handling, so the sender
                        // of an ordered broadcast reads it even when the code below returns early.
                        setResultCode(-1);
                        int code = BaseNotificationActivity.defaultCode;
                        String payloadFromIntent = baseNotificationActivity.getPayloadFromIntent(intent);
                        // The risk alert dialog is shown before the payload is inspected, so it
                        // appears even when Data or alert_id is missing.
                        RiskAlertDialog.showRiskAlert(payloadFromIntent, baseNotificationActivity.getSupportFragmentManager(), baseNotificationActivity.getApplicationContext());
                        JSONObject optJSONObject = AppUtils.parseJsonObject(payloadFromIntent).optJSONObject("Data");
                        if (optJSONObject != null) {
                            int optInt = optJSONObject.optInt("alert_id");
                            Context applicationContext = baseNotificationActivity.getApplicationContext();
                            // optInt yields 0 when alert_id is absent, so the check for at least 1
                            // skips the Firestore lookup in that case.
                            if (optInt >= 1 && applicationContext != null) {
                                // Queries apps/cosmos_guides/messages for this user's unread
                                // risk_alert messages with the same alert id, keyed by the share
                                // id from UserPreferences; TaskCompleteListener(23) handles the
                                // result.
                                FirebaseFirestore.getInstance().collection("apps/cosmos_guides/messages").whereEqualTo("userId", Integer.valueOf(UserPreferences.getShareId(applicationContext))).whereEqualTo("type", "risk_alert").whereEqualTo("Data.alert_id", Integer.valueOf(optInt)).whereEqualTo("read", Boolean.FALSE).get().addOnCompleteListener(new TaskCompleteListener(23));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    case 123128358: {
                        setResultCode(-1);
                        int code = BaseNotificationActivity.defaultCode;
                        String payloadFromIntent = baseNotificationActivity.getPayloadFromIntent(intent);
                        JSONObject payload = AppUtils.parseJsonObject(payloadFromIntent);
                        int voyageId = AppUtils.parseIntOr(-1, payload.optString("voyage_id"));
                        // threadID must hold a group id after _group_. For example, abc_group_42
                        // splits into abc and 42, and 42 becomes the chat's group id; without the
                        // marker the split has one part and nothing opens.
                        String[] split = payload.optString("threadID").split("_group_");
                        if (split.length < 2) {
                            return;
                        }
                        // The chat dialog is told whether its host is a TripActivity.
                        ChatDialogFragment.showChatDialog(AppUtils.parseIntObject(split[1]), baseNotificationActivity instanceof TripActivity, voyageId, baseNotificationActivity.getSupportFragmentManager());
                        return;
                    }
                    case 123128359: {
                        setResultCode(-1);
                        int code = BaseNotificationActivity.defaultCode;
                        return;
                    }
                    case 123124356: {
                        setResultCode(-1);
                        int code = BaseNotificationActivity.defaultCode;
                        // BCD_5 and BCD_4 are the same extras that mode 4 compares with an open
                        // thread's name and voyage id.
                        ConversationDialog.showConversation(intent.getStringExtra("BCD_5"), intent.getStringExtra("BCD_4"), baseNotificationActivity.getSupportFragmentManager());
                        break;
                    }
                    case 1231435694: {
                        setResultCode(-1);
                        int code = BaseNotificationActivity.defaultCode;
                        String payloadFromIntent = baseNotificationActivity.getPayloadFromIntent(intent);
                        JSONObject payload = AppUtils.parseJsonObject(payloadFromIntent);
                        int transportId = AppUtils.parseIntOr(-1, payload.optString("transport_id"));
                        int voyageId = AppUtils.parseIntOr(-1, payload.optString("voyage_id"));
                        // If both ids are positive, that trip is loaded; a voyage id alone
                        // downloads the voyage as a traveler; otherwise showNotificationDialog
                        // gets 57700. For example, transport_id 0 with voyage_id 12 downloads
                        // voyage 12.
                        if (voyageId > 0 && transportId > 0) {
                            GuideHelpers.scheduleTripLoad(voyageId, baseNotificationActivity, transportId);
                            break;
                        } else {
                            if (voyageId > 0) {
                                GuideUtilsKt.downloadVoyage(voyageId, baseNotificationActivity, TravelRole.ROLE_TRAVELER);
                            } else {
                                baseNotificationActivity.showNotificationDialog(57700, intent);
                            }
                            break;
                        }
                    }
                    case 1231243569: {
                        setResultCode(-1);
                        int code = BaseNotificationActivity.defaultCode;
                        baseNotificationActivity.handleVoyageIntent(intent);
                        break;
                    }
                    case 1122356: {
                        setResultCode(-1);
                        int code = BaseNotificationActivity.defaultCode;
                        // Both the back-to-ship and the back-to-saved-location alerts pass the
                        // intent on to a dialog with Cancel and Route buttons.
                        AlertDialogFragment.showWithIntent(R.string.It_s_time_to_head_back_to_your_ship__, baseNotificationActivity.getString(R.string.Cancel), baseNotificationActivity.getString(R.string.Route), baseNotificationActivity.getString(R.string.It_s_time_to_head_back_to_your_ship__), null, intent, baseNotificationActivity.getSupportFragmentManager());
                        break;
                    }
                    case 1122357: {
                        setResultCode(-1);
                        int code = BaseNotificationActivity.defaultCode;
                        AlertDialogFragment.showWithIntent(R.string.It_s_time_to_head_back_to_your_saved_location__, baseNotificationActivity.getString(R.string.Cancel), baseNotificationActivity.getString(R.string.Route), baseNotificationActivity.getString(R.string.It_s_time_to_head_back_to_your_saved_location__), null, intent, baseNotificationActivity.getSupportFragmentManager());
                        break;
                    }
                    case 11251125: {
                        setResultCode(-1);
                        int code = BaseNotificationActivity.defaultCode;
                        // The action item is handled from the payload first, then unread messages
                        // are fetched for the NOTIFICATION_SKU extra.
                        TravelUtils.handleActionItem(intent, AppUtils.parseJsonObject(baseNotificationActivity.getPayloadFromIntent(intent)), baseNotificationActivity);
                        GuideHelpers.fetchUnreadMessages(baseNotificationActivity.getApplicationContext(), intent.getStringExtra("NOTIFICATION_SKU"));
                        break;
                    }
                    case 11256: {
                        setResultCode(-1);
                        int code = BaseNotificationActivity.defaultCode;
                        // The review prompt is skipped when the host is already a
                        // UserReviewActivity, but the result code is still set.
                        if (!(baseNotificationActivity instanceof UserReviewActivity)) {
                            MapViewUtils.showMessageDialog(R.string.We_want_to_hear_about_your_day___Please_rate_and_review_today_s_activities__, baseNotificationActivity.getString(R.string.Rate_it__), baseNotificationActivity.getString(R.string.We_want_to_hear_about_your_day___Please_rate_and_review_today_s_activities__), baseNotificationActivity);
                            break;
                        }
                        break;
                    }
                    default:
                        break;
                }
                // None of the case values above equals 399, 57800 or 57700, so this check acts
                // only when the switch ended at its default. Those three kinds go straight to
                // showNotificationDialog.
                if (intExtra == 399 || intExtra == 57800 || intExtra == 57700) {
                    setResultCode(-1);
                    int code = BaseNotificationActivity.defaultCode;
                    baseNotificationActivity.showNotificationDialog(intExtra, intent);
                    return;
                }
                return;
            case 1:
                ((h0_2) this.target).n();
                return;
            case 2:
                ((TaskRunner) this.target).executor.execute(new DelayedTask(this, context, 2));
                return;
            case 3:
                ChatDialogFragment chatDialogFragment = (ChatDialogFragment) this.target;
                int chatMode = intent.getIntExtra("KEY_MODE", -1);
                NamedGroup namedGroup = chatDialogFragment.pendingPicture;
                // 123128358 is the KEY_MODE value for which mode 0 opens a group chat. The dialog
                // answers only when it has a pendingPicture with a non-blank name.
                if (chatMode == 123128358 && namedGroup != null) {
                    String str = namedGroup.name;
                    if (!AppUtils.isBlank(str)) {
                        // The key built from pendingPicture's user id and group id is matched
                        // against BCD_5, ignoring case. The result is -1 when the broadcast names
                        // this open chat and 0 when it names another.
                        if (ConversationUtils.userGroupKey(AppUtils.parseIntObject(chatDialogFragment.pendingPicture.userId), chatDialogFragment.pendingPicture.groupId).equalsIgnoreCase(intent.getStringExtra("BCD_5"))) {
                            setResultCode(-1);
                            return;
                        } else {
                            setResultCode(0);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 4:
                ConversationDialog conversationDialog = (ConversationDialog) this.target;
                int conversationMode = intent.getIntExtra("KEY_MODE", -1);
                VoyageGroup voyageGroup = conversationDialog.threadProvider;
                // Only conversation broadcasts get an answer, and only when the open thread has
                // both a name and a voyage id.
                if (conversationMode == 123124356 && voyageGroup != null && !AppUtils.isBlank(voyageGroup.name) && !AppUtils.isBlank(voyageGroup.voyageID)) {
                    // Both the voyage id and the name must match BCD_4 and BCD_5, ignoring case,
                    // to set -1; a mismatch on either sets 0.
                    if (conversationDialog.threadProvider.voyageID.equalsIgnoreCase(intent.getStringExtra("BCD_4")) && conversationDialog.threadProvider.name.equalsIgnoreCase(intent.getStringExtra("BCD_5"))) {
                        setResultCode(-1);
                        return;
                    } else {
                        setResultCode(0);
                        return;
                    }
                }
                return;
            case 5:
                // The sticky broadcast delivered at registration carries earlier state, so it is
                // ignored and only later changes update the monitor.
                if (!isInitialStickyBroadcast()) {
                    AudioCapabilityMonitor monitor = (AudioCapabilityMonitor) this.target;
                    // Capabilities are rebuilt from the intent using the monitor's own attributes
                    // and routed device.
                    monitor.update(AudioCapabilities.fromIntent(context, intent, monitor.attributes, monitor.routedDevice));
                    return;
                }
                return;
            default:
                // Only MEDIA_BUTTON intents that carry a KEY_EVENT extra reach the session
                // controller; all others are ignored.
                if (Objects.equals(intent.getAction(), "android.intent.action.MEDIA_BUTTON")) {
                    KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                    if (keyEvent != null) {
                        ((ControllerHolder) ((CardHelper) ((MediaPlayerService) this.target).session.impl).delegate).controller.dispatchMediaButtonEvent(keyEvent);
                        return;
                    }
                }
                return;
        }
    }
}
