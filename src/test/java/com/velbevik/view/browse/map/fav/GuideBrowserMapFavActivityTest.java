/*
 * Checks that the favourites map, started with no extras, shows only the places the user has
 * marked favourite. After the Lisbon guide is downloaded and selected, the test flags one place as
 * a favourite directly in the database. It then replays the app's navigation: openFavoriteBrowser
 * from a plain caller activity, then the favourites list built from the intent that call started,
 * and only then the map. The map's adapter must end up with one place.
 */
package com.velbevik.view.browse.map.fav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velbevik.view.browse.list.favorite.GuideFavoriteBrowserListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;
import app.poi3.GuideQueries;
import app.guide.utils.GuideUtilsKt;
import browse.BrowseSource;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class GuideBrowserMapFavActivityTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void showsTheMapWithTheFavoritePois() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The example guide, downloaded from its server, then opened by the user.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));
        // The user has made the tile museum a favorite.
        TripDatabase.getInstance(context).execSQL("UPDATE ZPOI SET ZFAVORITE = 1 WHERE ZIDMTRIP = 100", null);
        // Adding a favorite to the trip opens the favorites list, whose map button
        // (FavoriteClickListener) then starts the map with no extras.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric the start is only recorded on the caller's shadow; nothing runs until
        // the next statement builds the list from that intent.
        GuideUtilsKt.openFavoriteBrowser(BrowseSource.ADD_TO_MY_TRIP_FROM_FAVORITE, false, caller);
        // The list activity is set up but not kept; it has to run before the map is built, in the
        // same order as in the app.
        Robolectric.buildActivity(GuideFavoriteBrowserListActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        GuideBrowserMapFavActivity activity = Robolectric.buildActivity(GuideBrowserMapFavActivity.class,
                new Intent(context, GuideBrowserMapFavActivity.class)).setup().get();
        // Polls for up to about 15 seconds until at least one place loads; the assertion then
        // requires exactly one, the single favourite.
        for (int i = 0; i < 300 && activity.adapter.getItemCount() < 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP"));
        assertEquals(1, activity.adapter.getItemCount());
    }
}
