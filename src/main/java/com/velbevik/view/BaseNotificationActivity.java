/*
 * Routes notification-driven events for a base activity. onCreateValidate reads a mode and a
 * stored payload from the launch intent, then starts a task, downloads a voyage or shows an alert
 * dialog. The dialog buttons come back through onPositiveBtnClick and onNegativeBtnClick, keyed by
 * request code. While canRegisterToUpdate holds, a broadcast receiver is registered in onResume
 * and unregistered in onPause. Two ActivityNavigator wrappers, built in onCreateValidate and
 * released in onDestroy, drive a location request; routeToEndGeoPoint must be set by the
 * positive-button handler before a navigator is launched, because onLocationReceived reads it as
 * the route end.
 */
package com.velbevik.view;

import app.tasks.SqlBuilder;
import app.tasks.WorkInfo;
import app.tasks.WorkState;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.helpers2.TravelUtils;
import app.callback.ActivityCallback;
import app.concurrent.AppExecutors;
import app.config.defaults.AppConfig;
import app.dialog.DialogHelper;
import app.dialogs3.ActionDialogFragment;
import app.dialogs3.AlertDialogFragment;
import app.flight.FlightCheckInTask;
import app.geo.GeoPoint;
import app.guide.utils.GuideUtilsKt;
import app.guides.TripLoadTask;
import app.locale.UserPrefs;
import app.navigation.ActivityNavigator;
import app.pending.ActivityResultLauncher;
import app.poi2.PoiDialogFragment;
import progress.WaitingDialogFragment;
import app.review.dialog.UserReviewListDialog;
import app.task.CursorTask;
import app.trip2.TripDataLoader;
import app.ui.BaseTask;
import app.util.GuideHelpers;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.dao.model.container.travel.TripRole;
import com.velbevik.receiver.CheckInFlightBroadcastReceiver;
import com.velbevik.receiver.EventVisitBroadcastReceiver;
import com.velbevik.receiver.NotificationBroadcastReceiver;
import com.velbevik.view.poi.BrowseResultPoiGeofenceActivity;

import format.MiscUtils;

import org.json.JSONObject;

public abstract class BaseNotificationActivity extends BaseMainActivity {


    /**
     * Set to 0 in the static block; StorageRetryListener reads it.
     */
    public final static int defaultCode;
    /**
     * Registered in setupActivityResult with a StorageRetryListener. The negative 57300 button
     * opens the internal storage settings through it, and onDestroy unregisters it.
     */
    private ActivityResultLauncher internalStorageActivityResult;
    /**
     * Created in the constructor. It is registered in onResume and unregistered in onPause only
     * while canRegisterToUpdate holds, and is dropped in onDestroy.
     */
    private BroadcastReceiver notificationBroadcastReceiver;


    private IntentFilter notificationIntentFilter;


    /**
     * Built in onCreateValidate with code 82 and LoginFragment index 0. It is passed to every
     * positive, negative and neutral button dispatch, and is launched for the saved-location
     * message.
     */
    private ActivityNavigator onNotificationRouteToTravelLocationWrapper;


    /**
     * Built with code 92 and LoginFragment index 1, and launched for the ship message; otherwise
     * it is handled like the travel navigator.
     */
    private ActivityNavigator onNotificationRouteToShipLocationWrapper;
    /**
     * Route end point, set from the BCD_51 extra just before a navigator is launched and read by
     * onLocationReceived; it stays null until a positive click sets it.
     */
    private GeoPoint routeToEndGeoPoint;

    static {
        defaultCode = 0;
    }


    public BaseNotificationActivity() {
        // onResume is the only user of this filter, and only broadcasts with this action reach the
        // receiver.
        notificationIntentFilter = new IntentFilter("ba3.com.globus.cosmos.guides");
        notificationBroadcastReceiver = new NotificationReceiver(this, 0);

    }


    /**
     * The intent does not carry the payload text itself: BCD_N_2 holds a key, and the text is
     * looked up in UserPrefs under that key.
     */
    public final String getPayloadFromIntent(Intent intent) {

        BaseTask userPrefs = UserPrefs.getInstance(getApplicationContext());
        return userPrefs.getStoredString(intent.getStringExtra("BCD_N_2"));
    }// end getPayloadFromIntent


    public final void handleVoyageIntent(Intent intent) {

        // Both ids are read as strings and converted with -1 as the fallback, so a missing id
        // counts as absent. Example: {"transport_id":"7","voyage_id":"3"} gives tripId 7 and
        // voyageId 3 and takes the first branch.
        JSONObject payloadJson = AppUtils.parseJsonObject(getPayloadFromIntent(intent));

        int tripId = AppUtils.parseIntOr(-1, payloadJson.optString("transport_id"));
        int voyageId = AppUtils.parseIntOr(-1, payloadJson.optString("voyage_id"));

        if (voyageId > 0 && tripId > 0) {


            // The key joins tripId with the flight_check_in_ prefix. A blank key skips only the
            // unread-message fetch, not the check-in task.
            String checkInKey = SqlBuilder.withPrefix(tripId, "flight_check_in_");

            if (!AppUtils.isBlank(checkInKey)) {

                GuideHelpers.fetchUnreadMessages(getApplicationContext(), checkInKey);
            }// end if

            if (voyageId >= 1 && tripId >= 1) {

                // The check-in task runs on the disk executor with this activity, both ids and the
                // fixed value 2.
                AppExecutors.runDisk(new FlightCheckInTask(tripId, this, voyageId, 2));
            }// end if

        } else if (voyageId > 0) {


            // With only a voyage id, the voyage is downloaded for the traveler role.
            GuideUtilsKt.downloadVoyage(voyageId, this, TripRole.ROLE_TRAVELER);
        } else {

            // With neither id usable, the payload is shown as a plain OK alert under code 57700.
            showNotificationDialog(57700, intent);
        } // end if else


    } // end handleVoyageIntent


    /**
     * ignored while finishing or for a null info; ENQUEUED shows the waiting dialog, finished
     * states go through dismissIfShown, and running states leave the dialog as it is
     */
    public void onCancelWorkChanged(WorkInfo workInfo) {

        if (!isFinishing() && workInfo != null) {

            if (workInfo.state == WorkState.ENQUEUED) {

                WaitingDialogFragment.showDefault(this);

            } else if (workInfo.state.isFinished()) {

                WaitingDialogFragment.dismissIfShown(this);

            } // end if else
        } // end if

    }// end onCancelWorkChanged


    @Override
    public void onCreateValidate(Bundle savedInstanceState) {

        // Intent modes are dispatched only when canRegisterToUpdate holds. The launcher and
        // navigator setup below runs either way.
        if (canRegisterToUpdate()) {


            Intent intent = getIntent();

            if (intent != null) {


                // A missing extra gives -1, which matches no branch.
                int keyMode = intent.getIntExtra("KEY_MODE", -1);

                if (keyMode == 58400) {

                    // The payload is parsed directly with JSONObject. Any exception, such as from
                    // a missing or malformed payload, is caught and nothing is loaded.
                    String payload = getPayloadFromIntent(intent);
                    int checkInFlightCode = CheckInFlightBroadcastReceiver.defaultId;

                    try {

                        JSONObject payloadJson = new JSONObject(payload);

                        int tripId = AppUtils.parseIntOr(-1, payloadJson.optString("transport_id"));
                        int voyageId = AppUtils.parseIntOr(-1, payloadJson.optString("voyage_id"));

                        if (voyageId > 0 && tripId > 0) {


                            // When both ids are present, a trip load is scheduled here, whereas
                            // handleVoyageIntent runs the check-in task instead.
                            GuideHelpers.scheduleTripLoad(voyageId, this, tripId);


                        } else if (voyageId > 0) {


                            GuideUtilsKt.downloadVoyage(voyageId, this, TripRole.ROLE_TRAVELER);
                        } // end if else

                    } catch (Exception exception) {

                    } // end try catch


                } else if (keyMode == 57800 || keyMode == 57700) {

                    // 57800 shows the Later/Open dialog and 57700 a single OK alert; see
                    // showNotificationDialog.
                    showNotificationDialog(keyMode, intent);

                } else if (keyMode == 112564) {


                    // The intent is passed as the dialog's object, so the 57600 button handlers
                    // can read BCD_N_1 and VIEW_INTENT from it.
                    AlertDialogFragment.showWithIntent(57600, getString(R.string.Cancel), getString(R.string.Open_verb), intent.getStringExtra("body_key"), null, intent, getSupportFragmentManager());

                } else if (keyMode == 1125) {

                    // In this mode the notification is cancelled by its NOTIFICATION_ID extra
                    // rather than BCD_N_1, after the voyage is handled.
                    handleVoyageIntent(intent);

                    int notificationId = intent.getIntExtra("NOTIFICATION_ID", -1);

                    AppUtils.cancelNotification(notificationId, getApplicationContext());

                } // end if else if


            } // end if

        } // end if

        // The launcher is registered during creation, so the negative 57300 button has a launcher
        // to use.
        setupActivityResult();


        // Both navigators get the same fixed numeric argument and differ only in code and
        // LoginFragment index.
        this.onNotificationRouteToTravelLocationWrapper = new ActivityNavigator(82, 2460 * 1000, false, new LoginFragment(this, 0), this);

        this.onNotificationRouteToShipLocationWrapper = new ActivityNavigator(92, 2460 * 1000, false, new LoginFragment(this, 1), this);

    } // end onCreateValidate

    @Override
    public void onDestroy() {

        super.onDestroy();


        // super runs first, then all six instance fields are cleared. The navigators and the
        // launcher are released before their fields are nulled.
        this.notificationBroadcastReceiver = null;
        this.notificationIntentFilter = null;


        ActivityNavigator.release(this.onNotificationRouteToTravelLocationWrapper);
        this.onNotificationRouteToTravelLocationWrapper = null;

        ActivityNavigator.release(this.onNotificationRouteToShipLocationWrapper);
        this.onNotificationRouteToShipLocationWrapper = null;

        // This pairs with the registration in setupActivityResult.
        GuideUtilsKt.unregisterLauncher(this.internalStorageActivityResult);

        this.internalStorageActivityResult = null;
        this.routeToEndGeoPoint = null;

    } // end onDestroy

    @Override
    public void onDialogDismiss(int dialogCode) {


    } // end onDialogDismiss

    @Override
    public void onLocationOutOfBound(int waitingCode, Location location) {

    } // end onLocationOutOfBound


    @Override
    public void onLocationReceived(int waitingCode, Location location) {


        // Only the two routing codes are handled; locations for any other code are ignored.
        if (waitingCode == 721 || waitingCode == 725) {


            // The end point comes from the field set by the positive-button handler, and the start
            // is the location just received.
            GeoPoint startGeoPoint, endGeoPoint = this.routeToEndGeoPoint;
            startGeoPoint = new GeoPoint(location);


            // No task is started once the activity can no longer host fragments.
            if (GuideUtilsKt.isFragmentActivityUnavailable(this)) {

                return;
            }// end if

            // The task gets both points and the waiting code, and runs on the disk executor.
            BaseTask tripLoadTask = new TripLoadTask(this, startGeoPoint, endGeoPoint, waitingCode);

            AppExecutors.runDisk(tripLoadTask);

        } // end if

    } // end onLocationReceived


    @Override
    public void onLocationWaitingEnd(int requestCode) {

        if (requestCode == 721 || requestCode == 725) {

            WaitingDialogFragment.dismissIfShown(this);

        } // end if

    } // end onLocationWaitingEnd

    @Override
    public void onLocationWaitingStart(int requestCode) {

        if (requestCode == 721 || requestCode == 725) {

            // This pairs with onLocationWaitingEnd, which dismisses the dialog for the same two
            // codes.
            WaitingDialogFragment.showForCode(59600, this);

        } // end if
    }// end onLocationWaitingStart


    @Override
    public void onNegativeBtnClick(int requestCode, String url, Object object) {


        // super runs first, then the navigators get the click for every code, before the per-code
        // handling below.
        super.onNegativeBtnClick(requestCode, url, object);


        ActivityNavigator.handleNegative(requestCode, this, this.onNotificationRouteToTravelLocationWrapper, this.onNotificationRouteToShipLocationWrapper);


        if (requestCode == 57600 || requestCode == 57500) {


            if (object instanceof Intent) {

                // Only ids of 1 or more are cancelled, so the -1 default for a missing extra is
                // skipped.
                int notificationId = ((Intent) object).getIntExtra("BCD_N_1", -1);


                if (notificationId >= 1) {

                    AppUtils.cancelNotification(notificationId, getApplicationContext());

                } // end if


            } // end if

        } else if (requestCode == 57800 || requestCode == 57700) {


            Context context = getApplicationContext();


            if ((url != null) && (context != null)) {

                // the notification id is the first "###" separated part
                int notificationId = AppUtils.parseIntOr(-1, url.split("###")[0]);

                // -1 is the parse fallback; in that case no notification is cancelled.
                if (notificationId != -1) {

                    AppUtils.cancelNotification(notificationId, context);
                } // end if

            } // end if


        } else if (requestCode == 57000) {


            // The id starts from SqlBuilder.concat of the url and a newline when the url is not
            // blank, and empty otherwise. Then "57000__" and AppConfig.identifier are appended,
            // with identifier read after AppConfig.getInstance.
            String pageId = AppUtils.isBlank(url) ? "" : SqlBuilder.concat(url, "\n");
            pageId += requestCode + "__";
            AppConfig.getInstance(getApplicationContext());
            pageId += AppConfig.identifier;


            // The check comes after the id is built but before the task is created; an unavailable
            // activity starts nothing.
            if (GuideUtilsKt.isActivityUnavailable(this)) {

                return;
            }// end if

            BaseTask mainConfigTask = new CursorTask(this, pageId, false, 29);

            AppExecutors.runDisk(mainConfigTask);

        } else if (requestCode == 57400) {


            // The negative 57400 button ends the activity with RESULT_CANCELED; the positive one
            // calls errorDuringDownloadingTryAgainClick instead.
            setResult(Activity.RESULT_CANCELED);
            this.finish();

        } else if (requestCode == 57300) {


            // The storage settings screen opens through the launcher, and on return
            // StorageRetryListener calls onTryCheckMemorySpace.
            GuideUtilsKt.launchActivityResult(new Intent("android.settings.INTERNAL_STORAGE_SETTINGS"), this.internalStorageActivityResult);

        } // end if else if


    } // end onNegativeBtnClick


    @Override
    public void onNeutralBtnClick(int requestCode, String subject, Object object) {

        // Neutral clicks go only to the navigators.
        ActivityNavigator.handleNeutral(requestCode, this, this.onNotificationRouteToTravelLocationWrapper, this.onNotificationRouteToShipLocationWrapper);


    } // end onNeutralBtnClick


    @Override
    public void onPause() {
        super.onPause();

        if (this.canRegisterToUpdate()) {

            try {
                // Any exception from unregisterReceiver, such as for a receiver that is not
                // registered, is caught and ignored.
                this.unregisterReceiver(this.notificationBroadcastReceiver);

            } catch (Exception exception) {

            } // end try catch

        } // end if


    } // end onPause


    @Override
    public void onPositiveBtnClick(int requestCode, String url, Object object) {


        // As in the negative handler, super and the navigators see every click before the per-code
        // branches.
        super.onPositiveBtnClick(requestCode, url, object);


        ActivityNavigator.handlePositive(requestCode, this, this.onNotificationRouteToTravelLocationWrapper, this.onNotificationRouteToShipLocationWrapper);


        // Some request codes here are string resource ids of the dialog messages rather than
        // numeric codes.
        if (requestCode == R.string.It_s_time_to_head_back_to_your_saved_location__) {

            if (object instanceof Intent) {


                Intent intent = (Intent) object;
                int notificationId = intent.getIntExtra("BCD_N_1", -1);

                if (notificationId > 0) {

                    AppUtils.cancelNotification(notificationId, getApplicationContext());
                } // end if


                // The route end is stored before the navigator starts, because onLocationReceived
                // reads it later.
                String geopoint = intent.getStringExtra("BCD_51"); // destination
                this.routeToEndGeoPoint = new GeoPoint(geopoint);


                ActivityNavigator.launch(this.onNotificationRouteToTravelLocationWrapper, this);

            } // end if

        } else if (requestCode == R.string.It_s_time_to_head_back_to_your_ship__) {

            if (object instanceof Intent) {


                Intent intent = (Intent) object;
                int notificationId = intent.getIntExtra("BCD_N_1", -1);

                if (notificationId > 0) {

                    AppUtils.cancelNotification(notificationId, getApplicationContext());
                } // end if


                String geopoint = intent.getStringExtra("BCD_51"); // destination
                this.routeToEndGeoPoint = new GeoPoint(geopoint);


                // This follows the same flow as the saved-location case but launches the ship
                // navigator.
                ActivityNavigator.launch(this.onNotificationRouteToShipLocationWrapper, this);

            } // end if

        } else if (requestCode == 57600) {


            if (object instanceof Intent) {

                Intent intent = (Intent) object;

                int notificationId = intent.getIntExtra("BCD_N_1", -1);

                if (notificationId > 0) {

                    AppUtils.cancelNotification(notificationId, getApplicationContext());
                } // end if


                int eventVisitCode = EventVisitBroadcastReceiver.DEFAULT_ID;
                // Nothing is loaded without a VIEW_INTENT extra, and its ids default to -1 when
                // absent.
                Intent viewIntent = intent.getParcelableExtra("VIEW_INTENT");

                if (viewIntent != null) {

                    String appName = viewIntent.getStringExtra("APP_NAME");
                    int currentDestId = viewIntent.getIntExtra("CURRENT_DEST_ID", -1);
                    int voyageId = viewIntent.getIntExtra("VOYAGE_ID", -1);
                    int dayNumber = viewIntent.getIntExtra("DAY_NUMBER", -1);


                    if (GuideUtilsKt.isFragmentActivityUnavailable(this)) {

                        return;
                    }// end if

                    // The loader gets the app name and the voyage, destination and day ids from
                    // VIEW_INTENT, and runs on the disk executor.
                    BaseTask themesLoadTask = new TripDataLoader(this, appName, voyageId, currentDestId, dayNumber);

                    AppExecutors.runDisk(themesLoadTask);


                } // end if

            } // end if

        } else if (requestCode == R.string.We_want_to_hear_about_your_day___Please_rate_and_review_today_s_activities__) {


            FragmentManager fragmentManager = this.getSupportFragmentManager();
            // Any fragment under the class tag is removed first. The new dialog is shown under the
            // same tag, full screen, with empty arguments.
            ActionDialogFragment.removeFragmentByTag(fragmentManager, UserReviewListDialog.class.toString());

            UserReviewListDialog fragment = new UserReviewListDialog();
            fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Mtrip_Dialog_FullScreen);


            Bundle arguments = new Bundle();
            fragment.setArguments(arguments);


            fragment.show(fragmentManager, UserReviewListDialog.class.toString());

        } else if (requestCode == 57500) {

            // A blank url does nothing at all, not even the notification cancel.
            if (!AppUtils.isBlank(url)) {

                try {


                    if (object instanceof Intent) {

                        int notificationId = ((Intent) object).getIntExtra("BCD_N_1", -1);

                        if (notificationId > 0) {

                            AppUtils.cancelNotification(notificationId, getApplicationContext());
                        } // end if


                    } // end if



                    // POI links go to the POI task with code 61000 and http links go through
                    // handleDeepLink; any other text is ignored after the cancel.
                    if (url.startsWith("mtrip://poi/")) {

                        PoiDialogFragment.runPoiTask(61000, this, url);

                    } else if (AppUtils.isHttpUrl(url)) {

                        FragmentActivity activity = this;

                        AppUtils.handleDeepLink(url, -1, true, false, false, false, activity);

                    } // end if else

                } catch (Exception exception) {

                } // end try catch

            } // end if


        } else if (requestCode == 57800 || requestCode == 57700) {

            if (!AppUtils.isBlank(url)) {

                try {

                    Context context = getApplicationContext();


                    if ((url != null) && (context != null)) {

                        // The same text is first split on "###" for the notification id and then
                        // parsed as JSON for nid and url. A parse failure is caught and silently
                        // ends the handling.
                        int notificationId = AppUtils.parseIntOr(-1, url.split("###")[0]);

                        if (notificationId != -1) {

                            AppUtils.cancelNotification(notificationId, context);
                        } // end if

                    } // end if

                    JSONObject jsonObject = new JSONObject(url);
                    String nid = jsonObject.optString("nid");

                    if (!AppUtils.isBlank(nid)) {

                        // A non-blank nid fetches unread messages, just as the check-in key does
                        // in handleVoyageIntent.
                        GuideHelpers.fetchUnreadMessages(getApplicationContext(), nid);
                    } // end if


                    String link = jsonObject.optString("url");


                    // optString returns an empty string for a missing url, which matches neither
                    // branch.
                    if (link.startsWith("mtrip://poi/")) {

                        PoiDialogFragment.runPoiTask(61000, this, link);

                    } else if (AppUtils.isHttpUrl(link)) {

                        FragmentActivity activity = this;

                        AppUtils.handleDeepLink(link, -1, true, false, false, false, activity);

                    } // end if else

                } catch (Exception exception) {


                }


            } // end if


        } else if (requestCode == 57900) {

            // All workers are scheduled, with an ActivityCallback tagged 6 on this activity.
            TravelUtils.scheduleAllWorkers(true, this, new ActivityCallback(this, 6), getApplicationContext());
        } else if (requestCode == 57400) {


            errorDuringDownloadingTryAgainClick();

        } else if (requestCode == 57300) {


            // The positive 57300 button retries directly, whereas the negative one opens the
            // storage settings first.
            onTryCheckMemorySpace();


        } // end if else


    } // end onPositiveBtnClick


    @Override
    public void onResume() {
        super.onResume();


        if (this.canRegisterToUpdate()) {


            // From API 33 the flag argument exists, and RECEIVER_NOT_EXPORTED keeps other apps'
            // broadcasts away from this receiver.
            if (Build.VERSION.SDK_INT >= 33) {

                this.registerReceiver(this.notificationBroadcastReceiver, this.notificationIntentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {

                this.registerReceiver(this.notificationBroadcastReceiver, this.notificationIntentFilter);
            }

            int receiverCode = NotificationBroadcastReceiver.DEFAULT_ID;
            BaseTask userPrefs = UserPrefs.getInstance(this.getApplicationContext());

            // While the has_message_nis flag is set, every resume sends an explicit broadcast to
            // NotificationBroadcastReceiver with the action "<package>.action.read".
            if (userPrefs.getBoolean("has_message_nis", false)) {

                Intent broadcastIntent = new Intent(this, NotificationBroadcastReceiver.class);
                broadcastIntent.setAction(this.getPackageName() + ".action.read");
                this.sendBroadcast(broadcastIntent);
            } // end if


        } // end if


    } // end onResume


    public final void showNotificationDialog(int keyMode, Intent intent) {

        // Mode 399 opens the POI geofence screen and finishes this one. BCD_51 must hold at least
        // three "###" parts; for example, "5###12###poi" gives _id from "5", ZSUBJECT_ZIDMTRIP
        // from "12" and ZSUBJECT_ZTYPE "poi".
        if (keyMode == 399) {

            var intent_ = new Intent(this, BrowseResultPoiGeofenceActivity.class);


            String info = intent.getStringExtra("BCD_51");
            String[] split = info.split("###");


            intent_.putExtra("KEY_MODE", 399);
            intent_.putExtra("_id", AppUtils.parseIntObject(split[0]));
            intent_.putExtra("ZSUBJECT_ZIDMTRIP", AppUtils.parseIntObject(split[1]));
            intent_.putExtra("ZSUBJECT_ZTYPE", AppUtils.nonNullOr(split[2], ""));

            // The current intent is passed along as the parent intent.
            intent_.putExtra("KY_PARENT_INTENT", getIntent());


            this.startActivity(intent_);
            this.finish();
            return;

        } else {


            // The tag combines keyMode with the BCD_N_1 id, so each notification gets its own tag.
            // Any fragment already under that tag is removed before the alert is shown.
            String tag = MiscUtils.newBuilder(keyMode, "dialog", "_").append(intent.getIntExtra("BCD_N_1", -1)).toString();

            if (keyMode == 57700) {

                String positive = getString(R.string.OK);
                String title = intent.getStringExtra("BCD_2");
                String message = getPayloadFromIntent(intent);


                FragmentManager manager = this.getSupportFragmentManager();
                ActionDialogFragment.removeFragmentByTag(manager, tag);

                AlertDialogFragment fragment = new AlertDialogFragment();
                // The alert uses keyMode as its request code, so its buttons return to the 57700
                // handlers, with OK, the BCD_2 title and the stored payload as its text.
                Bundle arguments = AlertDialogFragment.createArguments(keyMode, null, null, null, positive, title, message, null, false, false, false);

                fragment.setArguments(arguments);
                fragment.show(manager, tag);


            } else {

                String positive = getString(R.string.Later);
                String prompt = getString(R.string.Open_verb);
                String title = intent.getStringExtra("BCD_2");
                String body = getPayloadFromIntent(intent);


                // This dialog always uses code 57800, so its buttons reach the 57800 handlers
                // whatever keyMode was passed.
                DialogHelper.showWithRedOption(57800, positive, prompt, title, body, tag, false, false, this);

            } // end if else

        } // end if else


    } // end showNotificationDialog


    public void setupActivityResult() {

        // The listener keeps this activity, and its isRunning turns false once the activity is
        // finishing.
        StorageRetryListener storageRetryListener = new StorageRetryListener(this);

        this.internalStorageActivityResult = GuideUtilsKt.registerPermissionsLauncher(storageRetryListener, this);


    } // end setupActivityResult


} // end class BaseNotificationActivity
