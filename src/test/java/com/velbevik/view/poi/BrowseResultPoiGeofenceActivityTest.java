package com.velbevik.view.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.store.TripDatabase;

@RunWith(RobolectricTestRunner.class)
public class BrowseResultPoiGeofenceActivityTest {

    @Test
    public void geofenceNotificationShowsThePoiWithItsDescription() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TripDatabase db = TripDatabase.getInstance(context);
        db.execSQL("INSERT OR REPLACE INTO ZSUBJECT (ZIDMTRIP, ZNAME, ZTYPE) VALUES (7, 'Sights', 'poi')", null);
        db.execSQL("INSERT OR REPLACE INTO ZPOI (Z_PK, ZIDMTRIP, ZNAME, ZSUBJECT, ZLATITUDE, ZLONGITUDE) VALUES (42, 42, 'Old Town Hall', 7, 59.91, 10.75)", null);
        db.execSQL("INSERT OR REPLACE INTO ZDESCRIPTION (ZIDMTRIP, ZPOI, ZLANGUAGE, ZTEXTHTML) VALUES (1, 42, 'en', '<p>Seat of the city council.</p>')", null);

        // The intent GeofenceNotificationWorker puts in its notification for one POI fence.
        Intent intent = new Intent(context, BrowseResultPoiGeofenceActivity.class);
        intent.putExtra("KEY_MODE", 399);
        intent.putExtra("_id", 42);
        intent.putExtra("ZSUBJECT_ZIDMTRIP", 7);
        intent.putExtra("ZSUBJECT_ZTYPE", "poi");
        intent.putExtra("BCD_N_1", 42);
        intent.putExtra("BCD_51", "42###7###poi");
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        BrowseResultPoiGeofenceActivity activity = Robolectric.buildActivity(BrowseResultPoiGeofenceActivity.class, intent).setup().get();
        View pager = activity.findViewById(R.id.pager);
        TextView title = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 480, 800);
            title = activity.findViewById(R.id.titlePoiTV);
            if (title != null && title.getText().length() > 0) break;
            Thread.sleep(50);
        }
        assertNotNull(title);
        assertEquals("Old Town Hall", title.getText().toString());
        TextView description = activity.findViewById(R.id.descriptionTV);
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Seat of the city council.", description.getText().toString().trim());
    }
}
