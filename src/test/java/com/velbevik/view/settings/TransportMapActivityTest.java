/*
 * Checks that the transport map screen shows a map image for the downloaded Lisbon guide. The
 * guide is downloaded from the test server and selected, and the network country is set. The test
 * then polls until the activity has set its image or is finishing.
 */
package com.velbevik.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;
import app.poi3.GuideQueries;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class TransportMapActivityTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void showsTheDownloadedGuidesMetroMap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));
        // The traveller's phone is on a Portuguese network.
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkCountryIso("pt");

        TransportMapActivity activity = Robolectric.buildActivity(TransportMapActivity.class).setup().get();
        // The loop also stops on isFinishing. A screen that closes itself therefore fails at once
        // at the next assertion instead of after the full 300 polls.
        for (int i = 0; i < 300 && activity.mapImage == null && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
        assertNotNull(activity.mapImage);
        assertNotNull(activity.mapImage.getDrawable());
    }
}
