/*
 * Robolectric test that follows Practical info from the Lisbon guide home down two levels. It taps
 * the home row and waits for the info fragment's article, then taps the article and waits for the
 * tree article list dialog to show a Tipping entry. Views are found by text prefix with
 * GuideActivityTest.find and awaited by the local await, which polls for up to 30 s.
 */
package com.velbevik.view.guide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.Supplier;

import app.guide.article.GuideInfoFragment;
import guide.GuideTreeArticleListDialog;
import server.RunningServer;
import server.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-mdpi")
public class PracticalInfoTest {

    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void theGuideHomesPracticalInfoShowsItsArticleWhoseChildArticlesShow() throws Exception {
        GuideActivityFragment home = GuideActivityTest.fragment(GuideActivityTest.openLisbon());
        Screen.tap(GuideActivityTest.find(home.recyclerView, "Practical info"));
        // The info fragment is looked up right after the tap; its view is only read later, inside
        // the awaited supplier.
        Fragment info = home.getChildFragmentManager().findFragmentByTag(GuideInfoFragment.class.toString());
        View article = await(() -> info.getView().findViewById(R.id.recyclerViewList), "Practical info");
        assertTrue(Screen.shows(article));

        Screen.tap(article);
        // Takes the first child fragment of the info screen, whose own child manager must hold the
        // tree dialog.
        Fragment articles = info.getChildFragmentManager().getFragments().get(0);
        // The supplier returns null while the dialog or its view is missing, so await keeps
        // polling.
        View child = await(() -> {
            Fragment tree = articles.getChildFragmentManager().findFragmentByTag(GuideTreeArticleListDialog.class.toString());
            return tree == null ? null : tree.getView();
        }, "Tipping");
        assertTrue(Screen.shows(child));
    }

    /** The view that shows the text within the screen's view, once the app has shown both (30 s at most). */
    private static View await(Supplier<View> screen, String text) throws Exception {
        // Each round idles the main looper, then lays out and searches the supplier's current
        // view, calling the supplier anew so a replaced view is picked up. After 30 s the
        // assertion fails with the text as its message.
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (screen.get() != null) {
                Screen.layOut(screen.get());
                View found = GuideActivityTest.find(screen.get(), text);
                if (found != null) {
                    return found;
                }
            }
            assertTrue(text, System.currentTimeMillis() < end);
        }
    }
}
