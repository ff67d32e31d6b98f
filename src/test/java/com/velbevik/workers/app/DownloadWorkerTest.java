/*
 * Runs guide downloads through GuideDownload.run against a server held by a JUnit rule. Each test
 * checks the work's KEY_MODE output, the requests the server logged and, where the download
 * succeeds, the rows and files written. Outputs of 122 go with a full download and 121 with a
 * failed one. In both cases the work state is SUCCEEDED. The column helper flattens a query's
 * first column into one "|"-joined string, so each expected result is a single string.
 */
package com.velbevik.workers.app;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;

import androidx.work.WorkInfo;

import com.velbevik.workers.BaseWorker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import server.RunningServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    /**
     * The rule provides a server for each test, and server.get().requests holds strings of the
     * form "METHOD host/path".
     */
    @Rule
    public final RunningServer server = new RunningServer();

    @Test
    public void downloadsTheGuideFromItsServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The example city guide of the server's data folder.
        WorkInfo info = GuideDownload.run(context, "lisbon");
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        // getInt's default of -1 makes a missing KEY_MODE fail against 122 rather than read as 0.
        assertEquals(122, BaseWorker.getWorkOutput(info).getInt("KEY_MODE", -1));
        assertTrue(server.get().requests.contains("GET downloads.example/export/v2/download_index/lisbon.json"));

        TripDatabase db = TripDatabase.getInstance(context);
        // Ordering by ZSUBJECT, then ZNAME, groups the POIs by subject and sorts each group by
        // name, giving the two museums before the two walks.
        assertEquals("National Coach Museum|National Tile Museum|Belem walk|Castle walk",
                column(db, "SELECT ZNAME FROM ZPOI WHERE ZCITY=21 ORDER BY ZSUBJECT, ZNAME"));
        assertEquals("Museums|Tours", column(db, "SELECT ZNAME FROM ZSUBJECT ORDER BY ZIDMTRIP"));
        assertEquals("Art|History", column(db, "SELECT ZCATEGORY.ZNAME FROM ZSUBJECTCONFCATEGORYITEM"
                + " JOIN ZCATEGORY ON ZCATEGORY.ZIDMTRIP=ZSUBJECTCONFCATEGORYITEM.ZCATEGORY ORDER BY ZCATEGORY.ZNAME"));
        assertEquals("Getting around|Tipping", column(db, "SELECT ZDESCRIPTION.ZSUBJECT FROM ZARTICLE"
                + " JOIN ZDESCRIPTION ON ZDESCRIPTION.ZARTICLE=ZARTICLE.ZIDMTRIP WHERE ZARTICLE.ZSUPERARTICLE=110 ORDER BY ZARTICLE.ZPOSITION"));
        // POI 200 has exactly one relation, and it points to POI 101.
        assertEquals("101", column(db, "SELECT ZTOPOI FROM ZPOIRELATION WHERE ZFROMPOI=200"));
        assertEquals("1", column(db, "SELECT ZPOPULARITYRANK FROM ZPOI WHERE ZIDMTRIP=100"));
        // Each POI's main picture, and its file where the screens look for it.
        assertEquals("coach_museum.png|tile_museum.png", column(db, "SELECT ZPICTURE.ZIMAGEFILENAME FROM ZPOI"
                + " JOIN ZPICTURE ON ZPICTURE.ZIDMTRIP=ZPOI.ZPICTURE ORDER BY ZPOI.ZNAME"));
        // The picture file must land under the external data dir in a folder named after the sku,
        // here "lisbon/tile_museum.png".
        assertTrue(new File(GuideUtilsKt.getExternalDataDir(context), "lisbon/tile_museum.png").isFile());
        // The picture pack of the subject whose POIs have pictures, once its POIs are stored.
        assertTrue(server.get().requests.contains("GET data.example/export/v2/Pictures/lisbon/1/42/pictures.zip"));
        // The names of the city's stations.
        assertEquals("Baixa-Chiado|Cais do Sodré|Rossio", column(db, "SELECT ZNAME FROM ZSTATIONNAME WHERE ZCITY=21 ORDER BY ZNAME"));
    }

    @Test
    public void downloadsTheAppsCatalogueOfGuides() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WorkInfo info = GuideDownload.run(context, "cosmos_guides");
        assertEquals(122, BaseWorker.getWorkOutput(info).getInt("KEY_MODE", -1));
        assertTrue(server.get().requests.contains("GET downloads.example/export/v2/download_index/cosmos_guides.json"));
        // The guides that the catalogue offers.
        assertEquals("cosmos_guides|lisbon", column(TripDatabase.getInstance(context), "SELECT ZSKU FROM ZGUIDE ORDER BY ZIDMTRIP"));
    }

    @Test
    public void aGuideThatTheServerDoesNotHaveEndsInMode121() throws Exception {
        WorkInfo info = GuideDownload.run(RuntimeEnvironment.getApplication(), "atlantis");
        // The work still succeeds; the failure only shows in KEY_MODE.
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertTrue(server.get().requests.contains("GET downloads.example/export/v2/download_index/atlantis.json"));
        // The download fails (121), and the screens read that from the work's output.
        assertEquals(121, BaseWorker.getWorkOutput(info).getInt("KEY_MODE", -1));
    }

    @Test
    public void aGuideWhoseIndexTheAppCantReadIsNotTakenAsUpdated() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Porto as the catalogue lists it; its index names a section (ferry_conf) that this version of the app doesn't know.
        TripDatabase.getInstance(context).execSQL("INSERT INTO ZGUIDE (ZIDMTRIP, ZNAME, ZSKU, ZGUIDETYPE) VALUES (4, 'Porto', 'porto', 'city')", new String[0]);
        WorkInfo info = GuideDownload.run(context, "porto");
        assertTrue(server.get().requests.contains("GET downloads.example/export/v2/download_index/porto.json"));
        assertEquals(121, BaseWorker.getWorkOutput(info).getInt("KEY_MODE", -1));
        // ifnull maps a null ZUSERUPDATE to '', the same string column returns when no row matches
        // at all.
        assertEquals("", column(TripDatabase.getInstance(context), "SELECT ifnull(ZUSERUPDATE, '') FROM ZGUIDE WHERE ZSKU = 'porto'"));
    }

    /**
     * Reads column 0 of every row in cursor order and joins the values with "|". For example, rows
     * "Museums" and "Tours" give "Museums|Tours", and no rows give "". A null value is appended as
     * the text "null". The cursor is closed by try-with-resources.
     */
    private static String column(TripDatabase db, String sql) {
        StringBuilder values = new StringBuilder();
        try (Cursor cursor = db.rawQuery2(sql, null)) {
            while (cursor.moveToNext()) {
                // The separator is added only once the builder already holds text. So if the first
                // value is "" and the second is "x", the result is "x", with no leading "|".
                values.append(values.length() > 0 ? "|" : "").append(cursor.getString(0));
            }
        }
        return values.toString();
    }
}
