/*
 * Robolectric tests of TripEntryActivity, each opened with FORCE_LOAD_O true and LOAD_MISC_DATA
 * false. Most tests clear ZTI_TRIPROLE_RELATION and insert one role-2 row marked main, then open
 * the screen and poll the main looper in 50 ms steps. The polling lasts until a view, a dialog, a
 * started intent or a WorkManager entry appears. openTravellersTrip, openStops and openTripScreen
 * build the screen, stop and nextStarted wait for a row or an intent, and texts and findList walk
 * view trees. Added rows are removed in finally blocks or by the two @After methods, which JUnit
 * runs after every test.
 */
package com.velbevik.view.travel.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Screen.find;
import static server.Screen.waitFor;

import android.content.Context;
import android.app.Activity;
import android.app.Application;
import android.Manifest;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;

import com.google.firebase.firestore.FirebaseFirestore;
import com.velbevik.view.component.SwitchButton;
import org.robolectric.shadows.ShadowAlarmManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import app.dialogs3.AlertDialogFragment;
import app.locale.UserPrefs;
import app.trip.dialog.ImportTripDialog;
import voyage.AddVoyageItemsDialog;
import app.notification.dialog.NotificationCenterDialog;
import server.Device;
import server.Screen;
import server.StandInServer;
import com.velbevik.view.guide.GuideActivity;
import com.velbevik.view.guide.GuideActivityFragment;
import com.velbevik.view.map.explorer.ExplorerMapActivity;
import com.velbevik.view.safety.SafetyMapActivity;
import com.velbevik.workers.app.GuideDownload;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.notification.badge.BadgeNotificationViewFragment;
import com.velbevik.view.travel.trip.activity.TripActivity;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.travel.PeriodicTripSyncWorker;
import com.velbevik.workers.app.DownloadWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.deeplink.GuideDeepLinkHandler;
import app.guide.deeplink.TripLink;
import app.guide.store.TripDatabase;
import app.document.DocumentDialog;
import app.pelterex.PelteRexDialog;
import app.pelterex.VccItem;
import ui.list.BaseListAdapter;

@RunWith(RobolectricTestRunner.class)
public class TripEntryActivityTest {

    @Test
    public void showsTheTripEntryAndSchedulesTheTripSync() {
        Context context = RuntimeEnvironment.getApplication();
        // As TripEntryActivity.launch(activity, true, false) sends it.
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        // Runs whatever the activity's setup posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        assertNotNull(list.getAdapter());
        // A destination row (type 148148, the adapter's default) builds its holder from trip_entry_destination_holder.
        assertNotNull(list.getAdapter().createViewHolder(list, 148148));
        Fragment badge = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_notification);
        assertTrue(badge instanceof BadgeNotificationViewFragment);
        // iconView must be set once the badge fragment's view exists; the bell test clicks it.
        assertNotNull(((BadgeNotificationViewFragment) badge).iconView);
        // isScheduled takes this id, the context and the worker class; opening the screen alone
        // must have queued the periodic trip sync.
        assertTrue(BaseWorker.isScheduled(1268940, context, PeriodicTripSyncWorker.class));
    }

    @Test
    public void theVccMenuListsTheTripsBookings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        // The main trip holds one flight, as the voyage sync stores its items.
        TripDatabase db = TripDatabase.getInstance(context);
        // Clearing every trip role first leaves the row inserted below as the only one marked
        // main; it is inserted after the screen opened.
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (93, 'Lisbon')", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN) VALUES (2, 93, 1)", new String[0]);
        // Start and end are in seconds and 7200 apart, a two-hour flight; ZTI_RELATION then ties
        // item 931 to voyage 93 and role 2.
        db.execSQL("INSERT INTO ZTI_TRANSPORT (ZID, ZVOYAGEID, ZNAME, ZTRANSPORT_TYPE, ZSTARTDATE, ZENDDATE) VALUES (931, 93, 'TP 1351', 'Plane', 1900000000, 1900007200)", new String[0]);
        db.execSQL("INSERT INTO ZTI_RELATION (ZVOYAGEID, ZTRIPROLEID, ZTRIPTYPEID, ZTRIPITEMID) VALUES (93, 2, 2, 931)", new String[0]);
        try {
            // The link gets id 0 and only its deeplink set.
            TripLink link = new TripLink(0);
            link.deeplink = "mtrip://vcc";
            // The handler is given the activity both at construction and in handleLink; the dialog
            // it opens is then found under the tag PelteRexDialog.class.toString().
            new GuideDeepLinkHandler(link, activity).handleLink(false, activity);
            shadowOf(Looper.getMainLooper()).idle();
            PelteRexDialog dialog = (PelteRexDialog) activity.getSupportFragmentManager().findFragmentByTag(PelteRexDialog.class.toString());
            // findList returns the first RecyclerView in the dialog's view tree, depth first.
            RecyclerView rows = findList(dialog.getView());
            // Up to 200 polls of 50 ms, about 10 s, until the adapter exists and holds a row,
            // since the list may be filled after the dialog shows.
            for (int i = 0; i < 200 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() < 1); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The flight's card, fetched by its segment type and id.
            VccItem card = (VccItem) ((BaseListAdapter) rows.getAdapter()).getItem(0);
            assertEquals("TP 1351", card.title);
            assertEquals("transport", card.code);
            assertEquals(931, card.id);
            // Picking the card, online, opens its document.
            Device.online(context);
            // The list is measured and laid out at 480 × 800 by hand so that a holder is bound for
            // position 0 before it is clicked.
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 800);
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(DocumentDialog.class.getName()));
        } finally {
            // Runs even when an assertion fails and deletes only voyage 93's rows, in reverse
            // order of insertion.
            db.execSQL("DELETE FROM ZTI_RELATION WHERE ZVOYAGEID = 93", new String[0]);
            db.execSQL("DELETE FROM ZTI_TRANSPORT WHERE ZVOYAGEID = 93", new String[0]);
            db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION WHERE ZVOYAGEID = 93", new String[0]);
            db.execSQL("DELETE FROM ZVOYAGE WHERE ZIDMTRIP = 93", new String[0]);
        }
    }

    @Test
    public void theGuideButtonOpensADownloadedGuideOffline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No network here; the selected guide is downloaded (status 10, as the downloads mark it).
        TripDatabase db = TripDatabase.getInstance(context);
        // INSERT OR REPLACE overwrites any guide already stored under id 9377.
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZNAME, ZISSELECTED, ZDOWNLOADSTATUS) VALUES (9377, 'porto_guide', 'Porto', 1, 10)", new String[0]);
        try {
            // The click's result may be posted, so the loop polls up to 10 s for the next started
            // intent, which must name TripActivity.
            activity.findViewById(R.id.myTripLL).performClick();
            Intent started = null;
            for (int i = 0; i < 200 && started == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(started);
            assertEquals(TripActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            db.execSQL("DELETE FROM ZGUIDE WHERE ZIDMTRIP = 9377", new String[0]);
        }
    }

    @Test
    public void theHeaderShowsTheTripsDates() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The main trip, its role's dates in seconds as the trip sync stores them (June 1 to 5, 2026).
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (88, 'Lisbon')", new String[0]);
        // The end lies 345 600 s, four days, after the start, so the header's two dates are four
        // days apart.
        db.execSQL("INSERT OR REPLACE INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN, ZSTARTDATE, ZENDDATE) VALUES (2, 88, 1, 1780272000, 1780617600)", new String[0]);
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        TripEntryActivity activity = Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
        TextView header = activity.findViewById(R.id.yourTripTravelTV);
        // The header starts empty; the loop waits up to 10 s for any text before comparing the
        // full string.
        for (int i = 0; i < 200 && header.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("June 1, 2026 - June 5, 2026", header.getText().toString());
    }

    @Test
    public void theTravellersCurrentTripShowsItsAddButtonAndNoMenuWithoutItsSettings() throws Exception {
        TripEntryActivity activity = openTravellersTrip("[{\"id\": 1, \"deeplink\": \"mtrip://documents\", \"title\": \"Documents\"},"
                + " {\"id\": 2, \"deeplink\": \"mtrip://expenses\", \"title\": \"Expenses\"}, {\"id\": 3, \"deeplink\": \"mtrip://journal\", \"title\": \"Journal\"},"
                + " {\"id\": 4, \"deeplink\": \"mtrip://import_trip\", \"title\": \"Import a trip\"}, {\"id\": 5, \"deeplink\": \"mtrip://weather\", \"title\": \"Weather\"}]");
        // The row shows the stored menu only when the trip's settings (display_flags) say so; they come
        // with the voyage, stored sealed, whose key stays hidden here: the row holds no link.
        ViewGroup menu = activity.findViewById(R.id.menuItemContainerLL);
        // texts collects the text of every itemBtn1 under the container, and "[]" is the string
        // form of an empty list.
        assertEquals("[]", texts(menu, R.id.itemBtn1).toString());

        // The add button must be on screen, and its click must bring up AddVoyageItemsDialog,
        // which Screen.waitFor waits for.
        View add = activity.findViewById(R.id.fab);
        assertTrue(add.isShown());
        add.performClick();
        waitFor(activity, AddVoyageItemsDialog.class);
    }

    @Test
    public void theImportDialogClosesByItsButton() throws Exception {
        TripEntryActivity activity = openTravellersTrip("[{\"id\": 4, \"deeplink\": \"mtrip://import_trip\", \"title\": \"Import a trip\"}]");
        // The menu's import link, as its row hands it on (the row shows it only with the trip's sealed settings).
        TripLink link = new TripLink(4);
        link.deeplink = "mtrip://import_trip";
        // The link is handled on the activity as in the VCC test, which opens ImportTripDialog.
        new GuideDeepLinkHandler(link, activity).handleLink(false, activity);
        ImportTripDialog dialog = (ImportTripDialog) waitFor(activity, ImportTripDialog.class);
        View close = dialog.getView().findViewById(R.id.backBtn);
        // isShown alone passes for a zero-size view, so the positive width proves the close button
        // was laid out with room.
        assertTrue(close.isShown() && close.getWidth() > 0);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // find returns null once the dialog has left the fragment manager, which the idle above
        // lets finish.
        assertNull(find(activity.getSupportFragmentManager(), ImportTripDialog.class));
    }

    /**
     * Deletes voyage 86's role and voyage rows after every test, including tests that never added
     * them; deleting absent rows does nothing.
     */
    @After
    public void forgetTheTravellersTrip() {
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION WHERE ZVOYAGEID = 86", new String[0]);
        db.execSQL("DELETE FROM ZVOYAGE WHERE ZIDMTRIP = 86", new String[0]);
    }

    /**
     * The signed-in traveller's main trip (role 2), under way: its role's dates in seconds, from
     * yesterday to five days on, as the trip sync stores them; the menu that the login stores; then
     * the trip screen, once its add button shows.
     */
    private static TripEntryActivity openTravellersTrip(String menu) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Device.signIn(context);
        // Seconds, to match the stored role dates: 86 400 s is one day, so the role runs from one
        // day before now to 432 000 s after it, and now falls inside.
        long now = System.currentTimeMillis() / 1000;
        TripDatabase db = TripDatabase.getInstance(context);
        // Clearing all trip roles makes role 2 of voyage 86 the only main trip, and
        // forgetTheTravellersTrip removes it afterwards.
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (86, 'Lisbon')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN, ZSTARTDATE, ZENDDATE) VALUES (2, 86, 1, ?, ?)",
                new String[]{String.valueOf(now - 86400), String.valueOf(now + 5 * 86400)});
        UserPrefs.getInstance(context).putString("KEY_MENU_ITEMS", menu);
        TripEntryActivity activity = openTripScreen(context);
        View add = activity.findViewById(R.id.fab);
        // Returns after 200 polls even if the button never shows, so callers that need it assert
        // isShown themselves.
        for (int i = 0; i < 200 && !add.isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void theBellListsTheMessagesAndItsTwoSwitchesTurnOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Device.signIn(context);
        // The message service's two messages for the traveller (user 42), as it writes them.
        for (String body : new String[]{"Your flight TP 1351 boards at gate 12", "Welcome to Lisbon"}) {
            Map<String, Object> message = new HashMap<>();
            message.put("Body", body);
            message.put("createdAt", new Date());
            message.put("deleted", false);
            message.put("read", false);
            message.put("type", "");
            message.put("userId", 42);
            // add returns a task that is not awaited; the list loop below waits for both messages
            // instead.
            FirebaseFirestore.getInstance().collection("apps/cosmos_guides/messages").add(message);
        }
        // The device's settings: notifications not yet allowed, exact alarms turned off.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // The exact-alarm setting is made before the screen opens, so the alarm switch below
        // starts unchecked.
        TripEntryActivity activity = openTripScreen(context);
        ((BadgeNotificationViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_notification)).iconView.performClick();
        // Clicking the badge fragment's icon opens NotificationCenterDialog; waitFor returns that
        // fragment once it appears.
        NotificationCenterDialog bell = (NotificationCenterDialog) waitFor(activity, NotificationCenterDialog.class);
        RecyclerView list = bell.getView().findViewById(R.id.recyclerViewList);
        // Up to 10 s for both messages to reach the list.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());

        // Notifications: the switch, the question's OK, then the system's notification settings,
        // where the user turns them on and comes back.
        SwitchButton notifications = bell.getView().findViewById(R.id.descriptionAllowExactNotificationSwitchBtn);
        assertTrue(notifications.isShown());
        assertFalse(notifications.isChecked());
        // The switch asks first, and only the question's positive button leads on to the system
        // settings, whose intent the shadow records instead of starting it.
        notifications.performClick();
        AlertDialogFragment question = (AlertDialogFragment) waitFor(activity, AlertDialogFragment.class);
        ((AlertDialog) question.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity hands back, and removes, the settings intent the positive button
        // started.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // The permission is granted before the result returns, so the screen finds it granted on
        // return; the switch then reads checked and hides even though the result code is
        // RESULT_CANCELED.
        shadowOf((Application) context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notifications.isChecked());
        assertFalse(notifications.isShown());

        // Exact alarms: the switch, the question's Settings, then the system's settings page,
        // where the user allows them.
        SwitchButton alarms = bell.getView().findViewById(R.id.descriptionAllowExactAlarmSwitchBtn);
        assertTrue(alarms.isShown());
        assertFalse(alarms.isChecked());
        alarms.performClick();
        question = (AlertDialogFragment) waitFor(activity, AlertDialogFragment.class);
        ((AlertDialog) question.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, settings.getAction());
        // Exact alarms are allowed before the result returns, in the same order as the grant
        // above; this time the result is RESULT_OK.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alarms.isChecked());
        assertFalse(alarms.isShown());
    }

    /** The trip screen as TripEntryActivity.launch(activity, true, false) opens it. */
    private static TripEntryActivity openTripScreen(Context context) {
        Intent intent = new Intent(context, TripEntryActivity.class);
        intent.putExtra("FORCE_LOAD_O", true);
        intent.putExtra("LOAD_MISC_DATA", false);
        return Robolectric.buildActivity(TripEntryActivity.class, intent).setup().get();
    }

    /** The texts of the views of this id, in the order they show. */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        // A view whose id matches must be a TextView or the cast throws; its own text comes before
        // its children's, depth first.
        if (view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        }
        // The loop condition also checks the type, so a view that is not a ViewGroup runs no
        // iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return texts;
    }

    /**
     * Depth-first search that returns the first RecyclerView it meets, the view itself included,
     * or null if there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theOfflineSwitchQueuesTheDownloadThenAsksToDeleteTheGuides() throws Exception {
        // An empty menu JSON, since this test needs only the trip row and the switch.
        TripEntryActivity activity = openTravellersTrip("[]");
        Context context = activity.getApplicationContext();
        Device.online(context);
        // The traveller turned the trip's download off earlier (the trip role's flag that the switch flips).
        TripDatabase.getInstance(context).execSQL("UPDATE ZTI_TRIPROLE_RELATION SET ZISOFFLINE = 1 WHERE ZVOYAGEID = 86", new String[0]);
        // The row stays hidden (no first-commit line names its ancillary, Cancelable.owner); its switch is tapped as it is wired.
        View offline = activity.findViewById(R.id.downloadOptionInc).findViewById(R.id.activeSB);
        // The unique name of the main download work, built from DownloadWorker and "main_loader",
        // is what the loop below queries.
        String download = BaseWorker.buildUniqueName(context, DownloadWorker.class, "main_loader");
        // Turned on: the trip's guides and maps are queued for download.
        offline.performClick();
        List<WorkInfo> queued = new ArrayList<>();
        // Up to 300 polls of 50 ms, about 15 s, until work under that name appears; exactly one
        // entry is then expected.
        for (int i = 0; i < 300 && queued.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            queued = WorkManager.getInstance(context).getWorkInfosForUniqueWork(download).get();
        }
        assertEquals(1, queued.size());
        // Turned off again: the question whether the guides and maps may go.
        offline.performClick();
        AlertDialogFragment question = (AlertDialogFragment) waitFor(activity, AlertDialogFragment.class);
        // The question is matched by its string resource inside the dialog window's decor view, so
        // the check follows the resource's current wording.
        assertNotNull(find(question.getDialog().getWindow().getDecorView(), activity.getString(R.string.Do_you_want_to_delete_guides_and_maps__)));
    }

    @Test
    public void aStopWithItsDownloadedGuideOpensTheGuideAndItsMap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // openStops runs the guide download before it opens the screen; stop 0 is Lisbon and stop
        // 1 is Sintra.
        TripEntryActivity activity = openStops(context);
        // Sintra has no guide: no Guide button.
        assertFalse(stop(activity, 1).findViewById(R.id.guideRL).isShown());
        View guide = stop(activity, 0).findViewById(R.id.guideRL);
        assertTrue(guide.isShown() && guide.isEnabled());
        guide.performClick();
        // Robolectric records started activities without running them, so the intent is used below
        // to build GuideActivity directly.
        Intent home = nextStarted(activity);
        assertEquals(GuideActivity.class.getName(), home.getComponent().getClassName());
        // The guide's home opens and fills its list (restoring its scroll state), twice.
        for (int open = 0; open < 2; open++) {
            GuideActivityFragment fragment = (GuideActivityFragment) waitFor(Robolectric.buildActivity(GuideActivity.class, home).setup().get(), GuideActivityFragment.class);
            for (int i = 0; i < 300 && fragment.adapter.getItemCount() < 4; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(fragment.adapter.getItemCount() >= 4);
        }
        // Back on the trip screen, Lisbon's Map button opens the guide's map.
        activity = openTripScreen(context);
        View map = stop(activity, 0).findViewById(R.id.mapRL);
        assertTrue(map.isShown() && map.isEnabled());
        map.performClick();
        assertEquals(ExplorerMapActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aStopWithSafetyScoresOpensTheSafetyMap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The safety scores' ancillary, as the login stores it.
        TripDatabase.getInstance(context).execSQL("INSERT OR REPLACE INTO ZANCILLARY (ZIDMTRIP, ZNAME, ZSYMBOL, ZTYPE, ZISACTIVE) VALUES (871, 'Safety scores', 'S', 'safety_scores', 1)", new String[0]);
        // Ancillary 871 is active with symbol 'S', and the row must show that symbol and name;
        // forgetTheStops deletes it after the test.
        TripEntryActivity activity = openStops(context);
        View row = stop(activity, 0), safety = row.findViewById(R.id.safetyScoreBtn);
        assertTrue(safety.isShown());
        // The row's texts double as the assertion message, so a failure shows what the row held.
        assertTrue(Screen.texts(row).toString(), Screen.texts(row).containsAll(List.of("S", "Safety scores")));
        safety.performClick();
        assertEquals(SafetyMapActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /**
     * Runs after every test and deletes only voyage 87's rows and ancillary 871, which openStops
     * and the safety test add.
     */
    @After
    public void forgetTheStops() {
        TripDatabase db = TripDatabase.getInstance(RuntimeEnvironment.getApplication());
        for (String table : new String[]{"ZTI_RELATION", "ZTI_DESTINATION", "ZTI_TRIPROLE_RELATION"}) {
            db.execSQL("DELETE FROM " + table + " WHERE ZVOYAGEID = 87", new String[0]);
        }
        db.execSQL("DELETE FROM ZVOYAGE WHERE ZIDMTRIP = 87", new String[0]);
        db.execSQL("DELETE FROM ZANCILLARY WHERE ZIDMTRIP = 871", new String[0]);
    }

    /**
     * The Lisbon guide downloaded from its server; the main trip's two stops as the trip sync
     * stores them, Lisbon with that guide (download status 10, safety scores) and Sintra without
     * one; then the trip screen.
     */
    private static TripEntryActivity openStops(Context context) throws Exception {
        // The guide server runs only for the download and is stopped in finally, even when the
        // assertion fails.
        StandInServer.start();
        try {
            // The download's work output must carry KEY_MODE 122; getInt returns -1 when the key
            // is absent, which also fails.
            assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        } finally {
            StandInServer.stop();
        }
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        db.execSQL("INSERT OR REPLACE INTO ZVOYAGE (ZIDMTRIP, ZNAME) VALUES (87, 'Portugal')", new String[0]);
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZTRIPROLEID, ZVOYAGEID, ZISMAIN) VALUES (2, 87, 1)", new String[0]);
        // Lisbon lasts 172 800 s, two days, from 1900000000; Sintra starts 259 200 s, three days,
        // after Lisbon, on day 4, with equal start and end and no guide, map or safety scores.
        db.execSQL("INSERT INTO ZTI_DESTINATION (ZID, ZVOYAGEID, ZNAME, ZGUIDESKU, ZGUIDENAME, ZSTARTDATE, ZENDDATE, ZDAYNUMBER, ZDAYDESTINATION, ZHASDOWNLOAD, ZHASMAP, ZHASSAFETYSCORES, ZDOWNLOADSTATUS)"
                + " VALUES (871, 87, 'Lisbon', 'lisbon', 'Lisbon', 1900000000, 1900172800, 1, 1, 1, 1, 1, 10), (872, 87, 'Sintra', NULL, NULL, 1900259200, 1900259200, 4, 2, 0, 0, 0, 0)", new String[0]);
        db.execSQL("INSERT INTO ZTI_RELATION (ZVOYAGEID, ZTRIPROLEID, ZTRIPTYPEID, ZTRIPITEMID) VALUES (87, 2, 1, 871), (87, 2, 1, 872)", new String[0]);
        return openTripScreen(context);
    }

    /** The row of the trip's list at this position, once the list shows it. */
    private static View stop(TripEntryActivity activity, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        RecyclerView.ViewHolder row = null;
        // Scrolls on every try so the row is brought in and bound; after 200 tries with no holder,
        // row stays null and reading itemView throws.
        for (int i = 0; i < 200 && row == null; i++) {
            list.scrollToPosition(position);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            row = list.findViewHolderForAdapterPosition(position);
        }
        return row.itemView;
    }

    /** The next screen that the activity starts, once it does. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Returns null if nothing starts within 200 polls of 50 ms; each intent returned is
        // removed from the shadow's queue.
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void aTripOfTravelTypeFourOrFiveListsItsStops() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the seeded rows are needed; the screen openStops returns goes unused, and a new one
        // opens for each travel type.
        openStops(context);
        // The role's dates in seconds, March 17 to 20, 2030, the stops' days; the voyage's travel type as the voyage sync stores it.
        TripDatabase db = TripDatabase.getInstance(context);
        // The role now starts 64 000 s before Lisbon's start and lasts 259 200 s, three days.
        db.execSQL("UPDATE ZTI_TRIPROLE_RELATION SET ZSTARTDATE = 1899936000, ZENDDATE = 1900195200 WHERE ZVOYAGEID = 87", new String[0]);
        // Type 4 lists its stops by day number, type 5 by date; both from the trip's first day.
        String[][] firstDays = {{"4", "Day 1"}, {"5", "Mar 17"}};
        for (String[] firstDay : firstDays) {
            db.execSQL("UPDATE ZVOYAGE SET ZTRAVELTYPE = ? WHERE ZIDMTRIP = 87", new String[]{firstDay[0]});
            // The screen is reopened after each update so that it reads the new travel type.
            List<String> texts = Screen.texts(stop(openTripScreen(context), 0));
            assertTrue(firstDay[0] + " " + texts, texts.contains(firstDay[1]));
        }
    }
}
