/*
 * Seeds two places of the selected guide, and only "Munch Museum" has ZFAVORITE set to 1. It opens
 * the favorites browser through the app's helper, checks the fragment's mode, polls until rows
 * come, and expects a single row showing that place.
 */
package com.velbevik.view.browse.list.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import browse.BrowseSource;

@RunWith(RobolectricTestRunner.class)
public class GuideFavoriteBrowserListActivityTest {

    @Test
    public void listsTheFavoritePois() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        // The database outlives a test in this JVM: only this test's places are kept.
        db.execSQL("DELETE FROM ZPOI", null);
        db.execSQL("INSERT OR REPLACE INTO ZREGIONTYPE (ZIDMTRIP, ZSKU) VALUES (1, 'city')", null);
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZSUBJECTCONF, ZISSELECTED) VALUES (7, 'oslo', 3, 1)", null);
        db.execSQL("INSERT OR REPLACE INTO ZCITY (ZIDMTRIP, ZGUIDE, ZREGIONTYPE, ZSKU) VALUES (11, 7, 1, 'oslo')", null);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE) VALUES (42, 'Museums', 'poi')", null);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECTCONFITEM (ZIDMTRIP, ZSUBJECT, ZSUBJECTCONF) VALUES (1, 42, 3)", null);
        db.execSQL("INSERT OR REPLACE INTO ZCATEGORY (ZIDMTRIP, ZSUBJECT, ZNAME) VALUES (5, 42, 'Art')", null);
        // ZFAVORITE is 1 only on this row. The next row leaves the column out, and the list is
        // expected to hold just one row.
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCATEGORY, ZCITY, ZSUBJECT, ZFAVORITE) VALUES (1, 100, 'Munch Museum', 5, 11, 42, 1)", null);
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCATEGORY, ZCITY, ZSUBJECT) VALUES (2, 101, 'Viking Ship Museum', 5, 11, 42)", null);

        // A plain Activity is enough as the caller. openFavoriteBrowser only records the intent
        // under Robolectric, and the next line takes it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GuideUtilsKt.openFavoriteBrowser(BrowseSource.FAVORITE_LIST, false, caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Building from the recorded intent carries over whatever extras the helper put in,
        // including the browse source checked next.
        GuideFavoriteBrowserListActivity activity = Robolectric.buildActivity(GuideFavoriteBrowserListActivity.class, intent).setup().get();
        // The cast fails with ClassCastException if the screen's current fragment is of another
        // type, so this also checks which fragment is shown.
        assertEquals(BrowseSource.FAVORITE_LIST, ((favorites.FavoriteBrowserFragment) activity.currentFragment).mode);
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        // Up to 300 passes of 50 ms. Each sleep lets the loading work run, and each idle delivers
        // what it posted to the main looper.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // Lays out at 480 by 800 px so the single row is bound and attached for showsText.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(showsText(list, "Munch Museum"));
    }

    /**
     * Recursive search for an exact text match in a TextView anywhere under the view.
     */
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
