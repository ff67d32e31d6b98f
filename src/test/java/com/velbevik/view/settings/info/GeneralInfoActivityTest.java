/*
 * Checks under Robolectric that GeneralInfoActivity, given article category 207, lists that
 * category's two topics. The test creates the article and description tables if they are absent
 * and seeds four articles and two descriptions. It then starts the activity and polls the
 * fragment's adapter until it holds items.
 */
package com.velbevik.view.settings.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;
import app.locale.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class GeneralInfoActivityTest {

    @Test
    public void listsTheTopicsOfTheArticleCategory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        // The guide's articles, as a downloaded guide holds them: category 207 has the topics 211
        // and 212, each with an article below it.
        db.execSQL("CREATE TABLE IF NOT EXISTS ZARTICLE (Z_PK INTEGER PRIMARY KEY, ZIDMTRIP INTEGER, ZSUPERARTICLE INTEGER, ZARTICLECATEGORY INTEGER, ZGUIDE INTEGER, ZPOSITION INTEGER)", new String[0]);
        db.execSQL("CREATE TABLE IF NOT EXISTS ZDESCRIPTION (Z_PK INTEGER PRIMARY KEY, ZARTICLE INTEGER, ZLANGUAGE TEXT, ZSUBJECT TEXT, ZEXTERNALLINK TEXT)", new String[0]);
        // Articles 211 and 212 have no super article and are the topics; 213 and 214 sit below
        // them, so the expected count of 2 covers the topics only.
        db.execSQL("INSERT INTO ZARTICLE (ZIDMTRIP, ZSUPERARTICLE, ZARTICLECATEGORY, ZPOSITION) VALUES (211, NULL, 207, 1), (212, NULL, 207, 2), (213, 211, 207, 1), (214, 212, 207, 1)", new String[0]);
        String language = UserPrefs.getLanguageCode(context);
        // Both placeholders are bound to the app's current language code, so a lookup by language
        // matches both descriptions.
        db.execSQL("INSERT INTO ZDESCRIPTION (ZARTICLE, ZLANGUAGE, ZSUBJECT) VALUES (211, ?, 'Visas'), (212, ?, 'Money')", new String[]{language, language});

        Intent intent = new Intent(context, GeneralInfoActivity.class);
        // The category id travels as a string under this extra key.
        intent.putExtra("facebook-session", "207");
        GeneralInfoActivity activity = Robolectric.buildActivity(GeneralInfoActivity.class, intent).setup().get();
        GeneralInfoFragment fragment = (GeneralInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.generalInfoFragment);
        // Up to 300 polls of 50 ms, about 15 s, idling the main looper each time so results posted
        // from a background load reach the adapter.
        for (int i = 0; i < 300 && fragment.adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, fragment.adapter.getItemCount());
    }
}
