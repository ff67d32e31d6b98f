/*
 * Checks the guide map activity, both as reached from a subject list and as started by the tip
 * list. The first test follows the path from GuideBrowserListActivity.start through the list's map
 * button. It then checks the map fragment, the two loaded places, and that the pager's page lays
 * out a non-empty title. The other two tests share openTipListMap, which downloads and selects the
 * Lisbon guide and starts the map with tip-mode extras. One checks that the map's list overlay
 * holds one marker; the other swipes the pager and checks that the map hides that overlay and
 * centres on the swiped place.
 */
package com.velbevik.view.browse.map.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.guide.GuideBrowserListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;
import app.poi3.GuideQueries;
import browse.BrowseSource;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;
import app.map.marker.GuideMapView;
import poi2.PoiFragment;
import guides.poi.PoiRowFragment;
import geo.GeoPoint;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class GuideBrowserMapActivityTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void showsTheMapWithTheSubjectsPoisAroundTheUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The example guide, downloaded from its server, then opened by the user.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));

        // Adding a place to the trip opens the subject's list, whose map button the user clicks.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on the caller's shadow; the list is then built from that
        // intent, so it gets the extras start put there.
        GuideBrowserListActivity.start(42, BrowseSource.ADD_TO_MY_TRIP, caller);
        GuideBrowserListActivity list = Robolectric.buildActivity(GuideBrowserListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Runs posted main-looper work so the list's views, the map button included, are ready
        // before the click.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewById(R.id.mapBtn).performClick();
        // The click's intent is taken from the list's shadow and must name the map activity, which
        // shows the button leads there.
        Intent map = shadowOf(list).getNextStartedActivity();
        assertEquals(GuideBrowserMapActivity.class.getName(), map.getComponent().getClassName());
        GuideBrowserMapActivity activity = Robolectric.buildActivity(GuideBrowserMapActivity.class, map).setup().get();
        // Polls for up to about 15 seconds until both places load.
        for (int i = 0; i < 300 && activity.adapter.getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP"));
        assertEquals(2, activity.adapter.getItemCount());
        // The pager's page shows its POI's name.
        View pager = activity.findViewById(R.id.horzListView1);
        // The pager is given an exact 480x180 size so its page is laid out; on a view that was
        // never laid out, the title's height would stay 0 and fail the check below.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(180, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 180);
        TextView title = pager.findViewById(R.id.poiTitleTV);
        assertFalse(title.getText().toString().isEmpty());
        assertTrue(title.getHeight() > 0);
    }

    @Test
    public void theTipListsMapShowsItsMarkers() throws Exception {
        GuideBrowserMapActivity activity = openTipListMap();
        PoiFragment fragment = (PoiFragment) activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        // Waits until the fragment has created its map and the map's list overlay holds markers;
        // fragment.map is checked for null first, because the cast and overlay access would throw
        // before the map exists.
        for (int i = 0; i < 300 && (fragment.map == null || ((GuideMapView) fragment.map).itemListOverlay.getItems().isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The map must also be attached as the first child of the fragment's map container, not
        // merely created.
        assertSame(fragment.map, ((ViewGroup) fragment.getView().findViewById(R.id.mapContentView)).getChildAt(0));
        // Around the guide's area, its featured museum.
        assertEquals(1, ((GuideMapView) fragment.map).itemListOverlay.getItems().size());
    }

    @Test
    public void theSwipedPagesPlaceShowsOnTheTipListsMap() throws Exception {
        GuideBrowserMapActivity activity = openTipListMap();
        PoiFragment fragment = (PoiFragment) activity.getSupportFragmentManager().findFragmentByTag("CURRENT_FRAGMENT_MAP");
        // Waits for the map and for two pages, because the swipe below needs a page at index 1.
        for (int i = 0; i < 300 && (fragment.map == null || activity.adapter.getItemCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The user swipes the pager to its second place, the one whose page now shows.
        activity.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        layOut(activity);
        shadowOf(Looper.getMainLooper()).idle();
        String name = null;
        // Reads the title of the page fragment whose index is 1; name stays null if no such
        // fragment is found.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof PoiRowFragment && ((PoiRowFragment) page).index == 1) {
                name = ((TextView) page.getView().findViewById(R.id.poiTitleTV)).getText().toString();
            }
        }
        // The two museums of the guide's data.
        double[] place = "National Coach Museum".equals(name) ? new double[]{38.6975, -9.1985} : new double[]{38.7247, -9.1135};
        // The map shows that place's marker alone, and is centred on it.
        GuideMapView map = (GuideMapView) fragment.map;
        // With a page selected, the list overlay must be hidden and the place shown through the
        // info overlay's single item.
        assertTrue(map.itemListOverlay.hidden);
        GeoPoint marker = (GeoPoint) map.infoOverlay.item.position;
        assertEquals(place[0], marker.latitude, 1e-6);
        assertEquals(place[1], marker.longitude, 1e-6);
        // The map view position's b and c are compared with the place's latitude and longitude to
        // within 1e-6, so the map must be centred on the same point as the marker.
        assertEquals(place[0], map.getMapViewPosition().b, 1e-6);
        assertEquals(place[1], map.getMapViewPosition().c, 1e-6);
    }

    /** The tip list's map of the downloaded Lisbon guide, as the tip list's map button (ActionClickListener) starts it. */
    private static GuideBrowserMapActivity openTipListMap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Fails at once unless the download's output carries KEY_MODE 122; a missing key yields -1
        // and fails too.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));
        // Only the subject id 42 and the mode value 124000 are set, the same two extras the tip
        // list activity test uses.
        Intent intent = new Intent(context, GuideBrowserMapActivity.class);
        intent.putExtra("SUBJECT_ID_1", 42);
        intent.putExtra("mode_poi_dialog", 124000);
        GuideBrowserMapActivity activity = Robolectric.buildActivity(GuideBrowserMapActivity.class, intent).setup().get();
        // The window is laid out straight away, so the map and the pager have a size before
        // callers start polling.
        layOut(activity);
        return activity;
    }

    /** Lays the activity's window out at 480x854. */
    private static void layOut(Activity activity) {
        // Measuring from the decor view gives every view in the window, the map and the pager
        // among them, an exact size.
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 854);
    }
}
