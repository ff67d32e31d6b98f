/*
 * Checks that the check-in map activity, started with an empty intent, shows a map fragment and
 * the places of a subject chosen earlier. The RunningServer rule serves the guide download. The
 * guide is then selected, and subject 42 is stored in user preferences under a key built from the
 * check-in list's class name and AppConfig's key suffix. The map is expected to read the subject
 * from there in place of intent extras.
 */
package com.velbevik.view.browse.map.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velbevik.view.browse.list.checkin.GuideBrowserCheckInListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.defaults.AppConfig;
import app.guide.store.TripDatabase;
import app.poi3.GuideQueries;
import app.locale.UserPrefs;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class GuideBrowserMapCheckInActivityTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void showsTheMapWithThePoisOfTheChosenSubject() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The example guide, downloaded from its server, then opened by the user.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));
        // The journal stores the chosen subject under the check-in list's key; the list's map
        // button (GuideClickListener) then starts the map with no extras.
        AppConfig.getInstance(context);
        // AppConfig.getInstance runs just before the static keySuffix is read into the key; the
        // stored 42 has to be the subject whose places fill the adapter.
        UserPrefs.getInstance(context).putInt(42, "KY_CURRENT_SUBJECT_" + GuideBrowserCheckInListActivity.class.getName() + "_" + AppConfig.keySuffix);
        GuideBrowserMapCheckInActivity activity = Robolectric.buildActivity(GuideBrowserMapCheckInActivity.class,
                new Intent(context, GuideBrowserMapCheckInActivity.class)).setup().get();
        // Waits up to 300 × 50 ms, about 15 seconds, for the adapter to hold two places, the count
        // asserted below.
        for (int i = 0; i < 300 && activity.adapter.getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The map fragment is looked up by the tag the activity adds it under; null would mean no
        // map was attached.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP"));
        assertEquals(2, activity.adapter.getItemCount());
    }
}
