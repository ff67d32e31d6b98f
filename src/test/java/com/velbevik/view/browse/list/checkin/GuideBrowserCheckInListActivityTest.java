/*
 * Seeds TripDatabase with one selected guide, its city, one 'poi' subject, a category and two
 * places. It stores the subject id under the key the check-in list reads, and starts the list
 * through its own start method. openCheckInList polls until rows come; it is shared with
 * CheckInNoteDialogTest. The test expects two rows and "Viking Ship Museum" in the laid-out list.
 */
package com.velbevik.view.browse.list.checkin;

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
import app.config.defaults.AppConfig;
import app.locale.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class GuideBrowserCheckInListActivityTest {

    @Test
    public void listsThePoisOfTheSubjectChosenInTheJournal() throws Exception {
        RecyclerView list = openCheckInList().findViewById(R.id.recyclerViewList);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out at 480 by 800 px makes the RecyclerView bind and attach its row
        // views. Without this it has no children for showsText to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(showsText(list, "Viking Ship Museum"));
    }

    /** Two museums of the selected guide, the journal's chosen subject, and the check-in list that the journal starts. */
    static GuideBrowserCheckInListActivity openCheckInList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        // The database outlives a test in this JVM: only this test's places are kept.
        db.execSQL("DELETE FROM ZPOI", null);
        // The ids tie the rows together. Guide 7 uses subject conf 3. Conf item 1 puts subject 42
        // in conf 3. City 11 belongs to guide 7 and region type 1. Category 5 belongs to subject
        // 42. Both places point at category 5, city 11 and subject 42. INSERT OR REPLACE lets a
        // second run in the same JVM overwrite rows instead of failing.
        db.execSQL("INSERT OR REPLACE INTO ZREGIONTYPE (ZIDMTRIP, ZSKU) VALUES (1, 'city')", null);
        db.execSQL("INSERT OR REPLACE INTO ZGUIDE (ZIDMTRIP, ZSKU, ZSUBJECTCONF, ZISSELECTED) VALUES (7, 'oslo', 3, 1)", null);
        db.execSQL("INSERT OR REPLACE INTO ZCITY (ZIDMTRIP, ZGUIDE, ZREGIONTYPE, ZSKU) VALUES (11, 7, 1, 'oslo')", null);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE) VALUES (42, 'Museums', 'poi')", null);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECTCONFITEM (ZIDMTRIP, ZSUBJECT, ZSUBJECTCONF) VALUES (1, 42, 3)", null);
        db.execSQL("INSERT OR REPLACE INTO ZCATEGORY (ZIDMTRIP, ZSUBJECT, ZNAME) VALUES (5, 42, 'Art')", null);
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCATEGORY, ZCITY, ZSUBJECT) VALUES (1, 100, 'Munch Museum', 5, 11, 42)", null);
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZCATEGORY, ZCITY, ZSUBJECT) VALUES (2, 101, 'Viking Ship Museum', 5, 11, 42)", null);

        // The journal stores the chosen subject under the check-in list's key, then starts it.
        AppConfig.getInstance(context);
        // The key is "KY_CURRENT_SUBJECT_", then the activity's full class name, then "_" and
        // AppConfig.keySuffix. The AppConfig instance is made on the line before, ahead of this
        // read of keySuffix.
        UserPrefs.getInstance(context).putInt(42, "KY_CURRENT_SUBJECT_" + GuideBrowserCheckInListActivity.class.getName() + "_" + AppConfig.keySuffix);
        // A bare FragmentActivity acts as the caller. Under Robolectric, start only records the
        // intent, which is then taken and used to build the list, so the extras come from the real
        // start path.
        androidx.fragment.app.FragmentActivity caller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        GuideBrowserCheckInListActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        GuideBrowserCheckInListActivity activity = Robolectric.buildActivity(GuideBrowserCheckInListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewList);
        // Filling the list happens off the setup call, so this polls up to 300 times 50 ms. On
        // timeout it returns anyway, and the caller's count assertion reports the empty list.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /**
     * Depth-first search. It is true when a TextView's characters equal the text, or when any
     * child subtree of a ViewGroup matches. It is false for any other leaf.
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
