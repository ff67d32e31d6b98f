/*
 * Downloads the lisbon example guide from the RunningServer rule and selects it. It then starts
 * the tree list screen for article 110 with a title extra. It checks the title view, that the
 * adapter holds exactly the children 111 and 112 in that order, and that the first row's view tree
 * contains "Getting around".
 */
package com.velbevik.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;
import app.poi3.GuideQueries;
import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.GuideDownload;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class GuideTreeArticleListActivityTest {

    /**
     * As a JUnit rule it wraps each test of the class, so its server runs for the whole of the
     * guide download below.
     */
    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void listsTheChildArticlesOfTheDownloadedGuide() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The example guide, downloaded from its server, then opened by the user: its article 110
        // has the children 111 and 112, each with its text.
        assertEquals(122, BaseWorker.getWorkOutput(GuideDownload.run(context, "lisbon")).getInt("KEY_MODE", -1));
        // Marks the downloaded guide as the selected one before the screen is built, as the user's
        // opening of it would.
        GuideQueries.selectGuide("lisbon", TripDatabase.getInstance(context));

        // As CursorTask kind 15 opens an article with children.
        Intent intent = new Intent(context, GuideTreeArticleListActivity.class);
        intent.putExtra("title_key", "Practical info");
        // The parent article's id goes as the string "110" under the key "facebook-session", the
        // name the screen reads it from.
        intent.putExtra("facebook-session", "110");
        GuideTreeArticleListActivity activity = Robolectric.buildActivity(GuideTreeArticleListActivity.class, intent).setup().get();
        // Runs what setup posted to the main looper before any view is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Practical info", activity.titleTextView.getText().toString());
        assertEquals(2, activity.articleListView.getAdapter().getCount());
        // Item 0 must be 111 and item 1 must be 112, so the adapter's order is checked as well as
        // its size.
        assertEquals(111, ((app.poi3.ArticleItem) activity.articleListView.getAdapter().getItem(0)).id);
        assertEquals(112, ((app.poi3.ArticleItem) activity.articleListView.getAdapter().getItem(1)).id);
        // Each row shows its article's title in the user's language.
        assertTrue(showsText(activity.articleListView.getAdapter().getView(0, null, activity.articleListView), "Getting around"));
    }

    /**
     * Depth-first search of a view tree. It is true as soon as a TextView's text matches exactly;
     * contentEquals compares characters, so a styled CharSequence matches too. A view that is
     * neither a matching TextView nor a ViewGroup gives false.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a plain View runs zero passes. For a
        // ViewGroup with 3 children, the loop stops at the first child whose subtree matches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
