/*
 * Receives push messages and routes each one by its data payload. notification_type, twi_action,
 * risk_level, risk_alert and voyage_id pick a branch. A branch either sends an ordered broadcast
 * within this app, whose final result receiver handles the message, or posts a notification
 * directly that opens the splash screen. Each branch turns the data map into a JSONObject and
 * draws a seed that is passed on as BCD_N_1. Exceptions inside a branch are swallowed, so a
 * malformed message shows nothing. onNewToken stores a changed registration token and clears the
 * sent flag.
 */
package com.velbevik.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.globus.cosmos.guides.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velbevik.view.GuideContainerSplashScreenActivity;

import app.util2.AppSettings;
import app.util2.StringUtils;

import app.locale.UserPrefs;

import java.util.Map;

import notifications.NotificationBuilder;

import org.json.JSONObject;
import org.jsoup.Jsoup;

import task.FlightNotificationReceiver;
import task.GroupChatNotificationReceiver;
import task.AccountThreadNotificationReceiver;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Returns null for an empty map, and callers that check for null stop there; the map itself
     * must not be null, since isEmpty is called on it.
     */
    public static JSONObject toJsonObject(Map map) {
        if (!map.isEmpty()) {
            return new JSONObject(map);
        }
        return null;
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read; a message whose data StringUtils.isMapEmpty reports as
        // empty is ignored.
        Map<String, String> data = remoteMessage.getData();
        if (!StringUtils.isMapEmpty(data)) {
            if (StringUtils.isBlank("") || !"".equalsIgnoreCase(data.get("notification_type"))) {
                // Group chat requires both voyageID and threadID to be non-blank, otherwise the
                // message is dropped before any work.
                if ("group_chat".equalsIgnoreCase(data.get("notification_type"))) {
                    String voyageId = StringUtils.nonNullOr(data.get("voyageID"), "");
                    String threadId = StringUtils.nonNullOr(data.get("threadID"), "");
                    if (StringUtils.isBlank(voyageId) || StringUtils.isBlank(threadId)) {
                        return;
                    }
                    Context context = this.getApplicationContext();
                    JSONObject json = toJsonObject(data);

                    try {
                        String str = json.optString("twi_body");
                        String title = StringUtils.nonNullOr(json.optString("twi_title"), getString(R.string.app_icon_name));

                        // setPackage keeps the broadcast inside this app. As an ordered broadcast,
                        // its extra GroupChatNotificationReceiver runs last as the result
                        // receiver, after any receivers registered for the action, and gets the
                        // thread, voyage, title, seed and body directly.
                        Intent intent = new Intent("ba1.com.globus.cosmos.guides");
                        intent.putExtra("KEY_MODE", 123124356);
                        intent.putExtra("BCD_5", threadId);
                        intent.putExtra("BCD_4", voyageId);
                        // The seed from nextInt(20) goes both into the intent and to the result
                        // receiver, so both sides see the same value.
                        int seed = AppSettings.seededRandom.nextInt(20);
                        intent.putExtra("BCD_N_1", seed);
                        intent.setPackage(context.getPackageName());
                        context.sendOrderedBroadcast(
                                intent,
                                null,
                                new GroupChatNotificationReceiver(threadId, voyageId, title, seed, str),
                                null,
                                0,
                                null,
                                null
                        );
                    } catch (Exception e) {
                    }
                } else if ("account_thread".equalsIgnoreCase(data.get("notification_type"))) {
                    // Account thread needs only a non-blank threadID. voyage_id is read with
                    // optInt, which gives 0 when the key is missing or not a number, and it is
                    // sent as an int extra, while the group-chat branch sends voyageID as a
                    // string.
                    String str = StringUtils.nonNullOr(data.get("threadID"), "");
                    if (StringUtils.isBlank(str)) {
                        return;
                    }
                    JSONObject json = toJsonObject(data);
                    Context context = this.getApplicationContext();
                    if (json == null) {
                        return;
                    }

                    try {
                        String body = json.optString("twi_body");
                        String title = StringUtils.nonNullOr(json.optString("twi_title"), getString(R.string.app_icon_name));
                        String threadId = json.optString("threadID");
                        int voyageId = json.optInt("voyage_id");

                        Intent intent = new Intent("ba2.com.globus.cosmos.guides");
                        intent.putExtra("BCD_5", threadId);
                        intent.putExtra("BCD_4", voyageId);
                        intent.putExtra("agentNotification", true);
                        // BCD_N_2 carries the whole payload encoded with UserPrefs.encode; the
                        // check-in receiver reads such values back with decode.
                        intent.putExtra(
                                "BCD_N_2",
                                UserPrefs.getInstance(context).encode((json.toString()))
                        );
                        intent.putExtra("KEY_MODE", 123128358);
                        int seed = AppSettings.seededRandom.nextInt(20);
                        intent.putExtra("BCD_N_1", seed);
                        intent.setPackage(context.getPackageName());
                        context.sendOrderedBroadcast(
                                intent,
                                null,
                                new AccountThreadNotificationReceiver(threadId, voyageId, seed, json, title, body),
                                null,
                                0,
                                null,
                                null
                        );
                    } catch (Exception e) {

                    }
                } else {
                    // Messages with both risk_level and risk_alert blank go to the flight or
                    // voyage paths; any non-blank risk field selects the risk alert in the else
                    // branch.
                    Context context = this.getApplicationContext();
                    if (StringUtils.isBlank(StringUtils.nonNullOr(data.get("risk_level"), "")) && StringUtils.isBlank(StringUtils.nonNullOr(data.get("risk_alert"), ""))) {
                        Intent intent;
                        // A flight online-check-in action is broadcast like the chat branches,
                        // with FlightNotificationReceiver in mode 1; the fallback broadcast at the
                        // end uses mode 0.
                        if ("flight_online_checking".equalsIgnoreCase(data.get("twi_action"))) {
                            JSONObject json = toJsonObject(data);
                            if (json == null) {
                                return;
                            }

                            try {
                                String str = json.optString("twi_body");
                                String title = StringUtils.nonNullOr(json.optString("twi_title"), this.getString(R.string.app_icon_name));
                                intent = new Intent("ba1.com.globus.cosmos.guides");
                                intent.putExtra(
                                        "BCD_N_2",
                                        UserPrefs.getInstance(context).encode((json.toString()))
                                );
                                intent.putExtra("KEY_MODE", 1231243569);
                                int seed = AppSettings.seededRandom.nextInt(20);
                                intent.putExtra("BCD_N_1", seed);
                                intent.setPackage(context.getPackageName());
                                context.sendOrderedBroadcast(
                                        intent,
                                        null,
                                        new FlightNotificationReceiver(seed, json, title, str, 1),
                                        null,
                                        0,
                                        null,
                                        null
                                );
                            } catch (Exception e) {

                            }
                        } else {
                            // A positive voyage_id, as parsed by parseIntObject, posts a
                            // notification that opens the splash screen with the encoded payload
                            // and the body as BCD_2. Zero or below takes the generic path with an
                            // optional link.
                            int voyageId = StringUtils.parseIntObject(data.get("voyage_id"));
                            JSONObject json;
                            if (voyageId > 0) {
                                json = toJsonObject(data);
                                if (json == null) {
                                    return;
                                }

                                try {
                                    String title = StringUtils.nonNullOr(json.optString("twi_title"), context.getString(R.string.app_icon_name));
                                    String body = StringUtils.nonNullOr(json.optString("twi_body"), "");
                                    int seed = AppSettings.seededRandom.nextInt(20);
                                    intent = new Intent(context, GuideContainerSplashScreenActivity.class);
                                    intent.putExtra(
                                            "BCD_N_2",
                                            UserPrefs.getInstance(context).encode((json.toString()))
                                    );
                                    intent.putExtra("KEY_MODE", 1231435694);
                                    intent.putExtra("BCD_2", body);
                                    intent.putExtra("BCD_N_1", seed);
                                    // MAIN plus LAUNCHER make the intent match the launcher entry.
                                    // NEW_TASK is needed to start an activity from a service
                                    // context, and CLEAR_TOP closes activities above an existing
                                    // instance in its task.
                                    intent.setAction("android.intent.action.MAIN");
                                    intent.addCategory("android.intent.category.LAUNCHER");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // The seed is the request code. With FLAG_UPDATE_CURRENT, a
                                    // later message that draws the same seed replaces the extras
                                    // of the earlier pending intent, and notify with the same seed
                                    // replaces the earlier notification. Recent Android releases
                                    // require a mutability flag such as FLAG_IMMUTABLE.
                                    PendingIntent pending = PendingIntent.getActivity(context, seed, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    NotificationManager manager = StringUtils.createNotificationChannel(context.getString(R.string.Alert), "ALERT_CHANNEL_1", false, context);
                                    NotificationBuilder notif = StringUtils.buildNotification(title, body, body, "ALERT_CHANNEL_1", pending, context);
                                    manager.notify(seed, notif.build());
                                } catch (Exception e) {

                                }
                            } else {
                                json = toJsonObject(data);
                                if (json == null) {
                                    return;
                                }

                                try {
                                    String str = StringUtils.nonNullOr(json.optString("twi_body"), "");
                                    String title = StringUtils.nonNullOr(json.optString("twi_title"), getString(R.string.app_icon_name));
                                    // poi_url is passed to nonNullOr first, with url as the
                                    // fallback. The message is dropped only when title, body and
                                    // link are all blank.
                                    String url = StringUtils.nonNullOr(json.optString("poi_url"), StringUtils.nonNullOr(json.optString("url"), ""));
                                    if (StringUtils.isBlank(title) && StringUtils.isBlank(str) && StringUtils.isBlank(url)) {
                                        return;
                                    }

                                    boolean isHttp = StringUtils.isHttpUrl(url);
                                    Intent intent_ = new Intent(context, GuideContainerSplashScreenActivity.class);
                                    // 57800 when isHttpUrl accepts the link, otherwise 57700,
                                    // which includes a blank link.
                                    int intExtra = isHttp ? 57800 : 57700;
                                    int seed = AppSettings.seededRandom.nextInt(20);
                                    intent_.putExtra("KEY_MODE", intExtra);
                                    intent_.putExtra("BCD_2", str);
                                    // Seed and link are joined with ###, so seed 7 with a blank
                                    // url gives "7###".
                                    intent_.putExtra("BCD_51", (seed + "###" + url));
                                    intent_.putExtra("BCD_N_1", seed);
                                    intent_.putExtra("BCD_N_2", UserPrefs.getInstance(context).encode(json.toString()));
                                    intent_.setAction("android.intent.action.MAIN");
                                    intent_.addCategory("android.intent.category.LAUNCHER");
                                    intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    PendingIntent pending = PendingIntent.getActivity(context, seed, intent_, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    NotificationManager manager = StringUtils.createNotificationChannel(context.getString(R.string.Alert), "ALERT_CHANNEL_1", false, context);
                                    NotificationBuilder notif = StringUtils.buildNotification(title, str, str, "ALERT_CHANNEL_1", pending, context);
                                    manager.notify(seed, notif.build());
                                } catch (Exception e) {

                                }
                            }
                        }
                    } else {
                        // Risk alert: the title falls back from title to advice, and the body
                        // comes from content and is treated as HTML.
                        JSONObject json = toJsonObject(data);
                        if (json == null) {
                            return;
                        }

                        try {
                            String title = StringUtils.nonNullOr(
                                    StringUtils.nonNullOr(json.optString("title"), ""),
                                    StringUtils.nonNullOr(json.optString("advice"), "")
                            );
                            String body = StringUtils.nonNullOr(json.optString("content"), "");
                            int seed = AppSettings.seededRandom.nextInt(20);
                            Intent intent_ = new Intent(context, GuideContainerSplashScreenActivity.class);
                            intent_.putExtra("KEY_MODE", 129874346);
                            intent_.putExtra("BCD_N_1", seed);
                            intent_.putExtra(
                                    "BCD_N_2",
                                    UserPrefs.getInstance(context).encode((json.toString()))
                            );
                            intent_.setAction("android.intent.action.MAIN");
                            intent_.addCategory("android.intent.category.LAUNCHER");
                            intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            PendingIntent pending = PendingIntent.getActivity(context, seed, intent_, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            String txt;
                            try {
                                // Jsoup text() strips the tags and collapses whitespace. If
                                // parsing throws, only <br/> tags become newlines and any other
                                // markup stays in the text.
                                txt = Jsoup.parse(body).text();
                            } catch (Exception ex) {
                                txt = StringUtils.nonNullOr(body, "");
                                txt = txt.replaceAll("<br/>", "\n");
                            }
                            String str = "";
                            boolean blank = StringUtils.isBlank(txt);
                            // Big-text version of the message, cut at 350 characters
                            if (!blank) {
                                // A 500-character text becomes its first 350 characters plus
                                // "...", 353 in all; a blank text leaves the big text empty.
                                if ((txt.length()) > 350) {
                                    str = txt.substring(0, 350) + "...";
                                } else {
                                    str = txt;
                                }
                            }
                            // Same channel id ALERT_CHANNEL_1 as the other alerts, but created
                            // with the Chat string instead of Alert.
                            NotificationManager manager = StringUtils.createNotificationChannel(context.getString(R.string.Chat), "ALERT_CHANNEL_1", false, context);
                            NotificationBuilder notif = StringUtils.buildNotification(title, txt, str, "ALERT_CHANNEL_1", pending, context);
                            manager.notify(seed, notif.build());
                        } catch (Exception e) {

                        }
                    }
                }
            } else {
                // Fallback broadcast on its own action, handled by FlightNotificationReceiver in
                // mode 0 with the twi title and body.
                JSONObject json = toJsonObject(data);
                Context context = this.getApplicationContext();
                if (json == null) {
                    return;
                }

                try {
                    String body = json.optString("twi_body");
                    String title = StringUtils.nonNullOr(json.optString("twi_title"), getString(R.string.app_icon_name));
                    Intent intent = new Intent("ba4.com.globus.cosmos.guides");
                    intent.putExtra(
                            "BCD_N_2",
                            UserPrefs.getInstance(context).encode((json.toString()))
                    );
                    intent.putExtra("KEY_MODE", 123128359);
                    int seed = AppSettings.seededRandom.nextInt(20);
                    intent.putExtra("BCD_N_1", seed);
                    intent.setPackage(context.getPackageName());
                    context.sendOrderedBroadcast(
                            intent,
                            null,
                            new FlightNotificationReceiver(seed, json, title, body, 0),
                            null,
                            0,
                            null,
                            null
                    );
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Saves the token under UFT_WEROIGER only when it differs, ignoring case, from
     * UserPrefs.getStoredCode, and then sets the sent flag to false. An unchanged token leaves
     * both untouched, and any exception is ignored.
     */
    @Override
    public final void onNewToken(String token) {
        super.onNewToken(token);

        try {
            Context context = this.getApplicationContext();
            String str = StringUtils.nonNullOr(UserPrefs.getStoredCode(context), "");
            if (str.equalsIgnoreCase(token)) {
                return;
            }

            UserPrefs prefs = UserPrefs.getInstance(context);
            prefs.putString("UFT_WEROIGER", token);
            UserPrefs.setNotifSent(context, false);
        } catch (Exception e) {

        }
    }
}
