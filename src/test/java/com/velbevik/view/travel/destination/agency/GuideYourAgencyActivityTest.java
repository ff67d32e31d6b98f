/*
 * Robolectric tests for the agency screen. Each test empties the trip tables of the shared
 * database and stores one agency through GroupInfo.saveFromJson. It then stores a main trip whose
 * voyage carries that agency's group id, launches GuideYourAgencyActivity and polls until its
 * title is filled. The first test checks the texts and which contact buttons show. The second
 * clicks the phone and info buttons and checks the dial intent and the toggling of the details
 * panel.
 */
package com.velbevik.view.travel.destination.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;
import app.poi3.GroupInfo;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
public class GuideYourAgencyActivityTest {

    @Test
    public void showsTheAgencyOfTheMainTrip() throws Exception {
        GuideYourAgencyActivity activity = openTheAgencyScreen();
        TextView title = activity.findViewById(R.id.titleTV);
        assertFalse(activity.isFinishing());
        assertEquals("Nordlys Travel", title.getText().toString());
        assertEquals("Storgata 1, Tromso", ((TextView) activity.findViewById(R.id.addressTV)).getText().toString());
        // The agency JSON has a phone but no mail field, so the phone button shows and the mail
        // button is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.phoneITV).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mailITV).getVisibility());
        // The phone and info buttons show their words on the screen.
        assertTrue(Screen.shows(activity.findViewById(R.id.phoneITV)) && Screen.shows(activity.findViewById(R.id.infoIB)));
        assertEquals("Phone", ((TextView) activity.findViewById(R.id.phoneITV)).getText().toString());
        assertEquals("Details", ((TextView) activity.findViewById(R.id.infoIB)).getText().toString());
    }

    @Test
    public void itsButtonsDialTheAgencyAndShowOrHideItsDetails() throws Exception {
        GuideYourAgencyActivity activity = openTheAgencyScreen();
        activity.findViewById(R.id.phoneITV).performClick();
        // Robolectric records the intent the click started instead of launching a dialer; its data
        // string is tel: followed by the stored phone as it was sent.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+47 123", dial.getDataString());
        View details = activity.findViewById(R.id.groupInfoLL);
        // The details panel starts visible, so the first info click hides it and the second shows
        // it again.
        assertEquals(View.VISIBLE, details.getVisibility());
        activity.findViewById(R.id.infoIB).performClick();
        assertEquals(View.GONE, details.getVisibility());
        activity.findViewById(R.id.infoIB).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
    }

    private static GuideYourAgencyActivity openTheAgencyScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        // The database stays open across the tests of one run: start from no trips.
        db.execSQL("DELETE FROM ZTI_TRIPROLE_RELATION", new String[0]);
        db.execSQL("DELETE FROM ZVOYAGE", new String[0]);
        // The agency as the server sends it, stored by the program's own code.
        JSONObject agency = new JSONObject()
                .put("group_id", 77).put("id", 5).put("name", "Nordlys Travel")
                .put("address1", "Storgata 1").put("city", "Tromso").put("phone", "+47 123")
                .put("description", "Your local agency");
        // The group_id 77 stored here and the ZGROUPID of the voyage inserted below are equal;
        // that value links the trip to this agency.
        GroupInfo.saveFromJson(new JSONArray().put(agency), 0, db);
        // The main trip whose voyage belongs to that agency.
        db.execSQL("INSERT INTO ZVOYAGE (ZIDMTRIP, ZGROUPID) VALUES (?, ?)", new String[]{"9", "77"});
        // ZISMAIN 1 makes voyage 9 the main trip, the one the screen shows the agency of.
        db.execSQL("INSERT INTO ZTI_TRIPROLE_RELATION (ZVOYAGEID, ZISMAIN) VALUES (?, ?)", new String[]{"9", "1"});

        // setup() takes the activity through create, start and resume; the title may still be
        // empty when it returns.
        GuideYourAgencyActivity activity = Robolectric.buildActivity(GuideYourAgencyActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.titleTV);
        // Polls for at most 300 rounds of 50 ms, about 15 seconds, idling the main looper each
        // round so posted results reach the views. It stops as soon as the title has text and
        // returns anyway on timeout, leaving the asserts to fail.
        for (int i = 0; i < 300 && title.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}
