package com.velbevik.view.browse.list.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Screen.find;
import static server.Screen.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.background.task.PoiPhotoFragment;
import app.guide.poi.PoiDetailFragment;
import app.guide.poi.PoiTourFragment;
import app.guide.store.TripDatabase;
import app.poi3.GuideQueries;
import browse.BrowseSource;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;
import server.RunningServer;
import server.Screen;

// Native graphics measure text by its glyphs, as a device does.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideBrowserListActivityTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void listsThePoisOfTheSubjectItWasStartedWith() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The example guide, downloaded from its server, then opened by the user.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GuideBrowserListActivity.start(42, BrowseSource.GUIDE, caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        GuideBrowserListActivity activity = Robolectric.buildActivity(GuideBrowserListActivity.class, intent).setup().get();

        GuideBrowserListFragment fragment = (GuideBrowserListFragment) activity.currentFragment;
        assertEquals(42, fragment.subjectId);
        assertEquals(BrowseSource.GUIDE, fragment.mode);
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(showsText(list, "National Tile Museum"));
        // The favourite heart, white, shows on its shadow with the glyph's own size (not 1 px).
        TextView heart = list.getChildAt(1).findViewById(R.id.favoriteIV);
        assertEquals("\u2661", heart.getText().toString());
        assertTrue(heart.getWidth() > 10 && heart.getHeight() > 10);
        assertTrue(Color.alpha(((ColorDrawable) heart.getBackground()).getColor()) > 0);
    }

    @Test
    public void showsTheTourSubjectsWalk() throws Exception {
        RecyclerView list = openSubject(43).findViewById(R.id.recyclerViewList);
        TextView title = list.findViewById(R.id.poiTitleTV);
        assertEquals("Belem walk", title.getText().toString());
        assertTrue(title.getHeight() > 0);
    }

    @Test
    public void twoToursPlacesOpenFromTheWalksList() throws Exception {
        GuideBrowserListActivity activity = openSubject(43);
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        assertEquals("[Belem walk, Castle walk]", titles(list).toString());
        for (int row = 0; row < 2; row++) {
            // The user taps the walk's row; its place opens; its back button closes it.
            list.getChildAt(row).performClick();
            PoiTourFragment place = (PoiTourFragment) waitFor(activity, PoiTourFragment.class);
            for (int i = 0; i < 100 && place.titleText.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(titles(list).get(row), place.titleText.getText().toString());
            assertTrue(place.favoriteButton.isShown());
            place.getParentFragment().getView().findViewById(R.id.backBtn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(find(activity.getSupportFragmentManager(), PoiTourFragment.class));
        }
    }

    @Test
    public void aPlacesPhotoOpensOnItsOwn() throws Exception {
        GuideBrowserListActivity activity = openSubject(42);
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        list.getChildAt(0).performClick();
        PoiDetailFragment place = (PoiDetailFragment) waitFor(activity, PoiDetailFragment.class);
        ImageView picture = place.getView().findViewById(R.id.pictureAttractionDescription);
        // The place loads, then its picture: hidden while its file is missing, shown once the server's copy comes.
        for (int i = 0; i < 300 && !(place.poi != null && picture.getDrawable() != null && picture.isShown()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(picture.isShown());
        picture.performClick();
        PoiPhotoFragment photo = (PoiPhotoFragment) waitFor(activity, PoiPhotoFragment.class);
        for (int i = 0; i < 300 && photo.photoView.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photo.photoView.getDrawable());
        assertTrue(photo.photoView.isShown());
        // It takes the screen.
        assertTrue(Screen.bounds(photo.photoView).height() > photo.photoView.getResources().getDisplayMetrics().heightPixels / 2);
        // Its close button closes it.
        photo.getView().findViewById(R.id.backBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(find(activity.getSupportFragmentManager(), PoiPhotoFragment.class));
    }

    /** The Lisbon guide downloaded from its server, and the list of one of its subjects as the guide's row opens it. */
    private static GuideBrowserListActivity openSubject(int subject) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GuideBrowserListActivity.start(subject, BrowseSource.GUIDE, caller);
        GuideBrowserListActivity activity = Robolectric.buildActivity(GuideBrowserListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return activity;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.poiTitleTV)).getText().toString());
        }
        return titles;
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
