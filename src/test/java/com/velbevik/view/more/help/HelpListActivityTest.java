/*
 * Checks that the help list shows only the help articles stored in the trip database. It writes
 * three articles and two descriptions into tables it creates on demand, then opens the help screen
 * as the More panel does. It waits for the list's adapter to fill before counting the rows.
 */
package com.velbevik.view.more.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;
import app.locale.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class HelpListActivityTest {

    @Test
    public void listsTheHelpTopics() throws Exception {
        // The help articles (article category 22), as a downloaded guide holds them.
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        // IF NOT EXISTS leaves an existing table in place, so the rows below go into whatever
        // schema is already there. Only the columns used here are declared.
        db.execSQL("CREATE TABLE IF NOT EXISTS ZARTICLE (Z_PK INTEGER PRIMARY KEY, ZIDMTRIP INTEGER, ZSUPERARTICLE INTEGER, ZARTICLECATEGORY INTEGER, ZGUIDE INTEGER, ZPOSITION INTEGER)", new String[0]);
        db.execSQL("CREATE TABLE IF NOT EXISTS ZDESCRIPTION (Z_PK INTEGER PRIMARY KEY, ZARTICLE INTEGER, ZLANGUAGE TEXT, ZSUBJECT TEXT, ZEXTERNALLINK TEXT)", new String[0]);
        // Articles 31 and 32 are in category 22, at positions 1 and 2. Article 33 is in category 5
        // and gets no description, so it must stay out of the list.
        db.execSQL("INSERT INTO ZARTICLE (ZIDMTRIP, ZARTICLECATEGORY, ZPOSITION) VALUES (31, 22, 1), (32, 22, 2), (33, 5, 1)", new String[0]);
        String language = UserPrefs.getLanguageCode(context);
        // Both placeholders take the user's language code, so the two descriptions match the
        // language the app is set to.
        db.execSQL("INSERT INTO ZDESCRIPTION (ZARTICLE, ZLANGUAGE, ZSUBJECT) VALUES (31, ?, 'Offline maps'), (32, ?, 'Contact us')", new String[]{language, language});

        // ActionHandler opens it from the More panel with no extras.
        HelpListActivity activity = Robolectric.buildActivity(HelpListActivity.class).setup().get();
        MorePanelHelpFragment fragment = (MorePanelHelpFragment) activity.getSupportFragmentManager().findFragmentById(R.id.more_panel_help_fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerViewList);
        // Polls in 50 ms steps, up to 300 times, for as long as the adapter is missing or empty.
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two rows means articles 31 and 32 are listed and article 33 is left out.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
