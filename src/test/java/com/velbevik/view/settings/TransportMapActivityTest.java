package com.velbevik.view.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.guide.store.TripDatabase;
import app.guide.utils.StoragePaths;
import geo.CursorQuery;

@RunWith(RobolectricTestRunner.class)
public class TransportMapActivityTest {

    @Test
    public void showsTheGuideTransportMap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        String name = "transport_map_png_" + CursorQuery.countryCode(db) + ".png";
        db.execSQL("CREATE TABLE IF NOT EXISTS ZGRAPHIC (Z_PK INTEGER PRIMARY KEY, ZIMAGEFILENAME TEXT)", new String[0]);
        db.execSQL("INSERT INTO ZGRAPHIC (ZIMAGEFILENAME) VALUES (?)", new String[]{name});
        File file = new File(StoragePaths.getInstance(context).graphicsDir(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        TransportMapActivity activity = Robolectric.buildActivity(TransportMapActivity.class).setup().get();
        for (int i = 0; i < 300 && activity.mapImage == null && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
        assertNotNull(activity.mapImage);
        assertNotNull(activity.mapImage.getDrawable());
    }
}
