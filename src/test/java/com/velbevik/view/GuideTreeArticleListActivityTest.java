package com.velbevik.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;
import app.locale.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class GuideTreeArticleListActivityTest {

    @Test
    public void listsTheChildArticlesThatHaveArticlesBelow() {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        // The guide's article tree, as a downloaded guide holds it: 110 has children 111 and 112;
        // only 111 has articles below it, and 112 has neither those nor a description.
        db.execSQL("CREATE TABLE IF NOT EXISTS ZARTICLE (Z_PK INTEGER PRIMARY KEY, ZIDMTRIP INTEGER, ZSUPERARTICLE INTEGER, ZARTICLECATEGORY INTEGER, ZGUIDE INTEGER, ZPOSITION INTEGER)", new String[0]);
        db.execSQL("CREATE TABLE IF NOT EXISTS ZDESCRIPTION (Z_PK INTEGER PRIMARY KEY, ZARTICLE INTEGER, ZLANGUAGE TEXT, ZSUBJECT TEXT, ZEXTERNALLINK TEXT, ZDESCRIPTION TEXT)", new String[0]);
        db.execSQL("INSERT INTO ZARTICLE (ZIDMTRIP, ZSUPERARTICLE, ZPOSITION) VALUES (111, 110, 1), (112, 110, 2), (113, 111, 1)", new String[0]);
        String language = UserPrefs.getLanguageCode(context);
        db.execSQL("INSERT INTO ZDESCRIPTION (ZARTICLE, ZLANGUAGE, ZSUBJECT) VALUES (111, ?, 'Visas'), (112, ?, 'Tipping')", new String[]{language, language});

        // As CursorTask kind 15 opens an article with children.
        Intent intent = new Intent(context, GuideTreeArticleListActivity.class);
        intent.putExtra("title_key", "Practical info");
        intent.putExtra("facebook-session", "110");
        GuideTreeArticleListActivity activity = Robolectric.buildActivity(GuideTreeArticleListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Practical info", activity.titleTextView.getText().toString());
        assertEquals(1, activity.articleListView.getAdapter().getCount());
        assertEquals(111, ((app.poi3.ArticleItem) activity.articleListView.getAdapter().getItem(0)).id);
    }
}
