/*
 * Concrete browse screen. When it is launched with KEY_MODE 399, it copies the row id, trip id and
 * subject type from the intent into preferences before the base setup reads them. buildCursor
 * reads the same three values back and builds a POI cursor against TripDatabase. Back launches the
 * splash activity as a MAIN launcher intent.
 */
package com.velbevik.view.poi;

import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Bundle;

import app.config.defaults.AppConfig;
import app.guides.NavigationHelper;
import app.helpers.AppHelper;
import app.locale.UserPrefs;
import app.guide.store.TripDatabase;
import app.ui.BaseTask;
import app.guide.utils.GuideUtilsKt;

import com.velbevik.view.GuideContainerSplashScreenActivity;

@Deprecated
public class BrowseResultPoiGeofenceActivity extends BaseBrowsePoiActivity {

    @Override
    public final void backButton() {
        if (GuideUtilsKt.isActivityUnavailable(this)) return;
        Intent newIntent = new Intent(this, GuideContainerSplashScreenActivity.class);
        newIntent.setAction(Intent.ACTION_MAIN);
        newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // With CLEAR_TOP, a splash instance already in the task is reused and the activities above
        // it are closed; NEW_TASK allows the launch outside an existing task.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        NavigationHelper.launchIntent(this, newIntent, true);
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int mode = intent.getIntExtra("KEY_MODE", -1);
        // Only mode 399 copies the intent extras into preferences, before super.onCreateValidate
        // reads these keys for the page it shows.
        if (mode == 399) {
            BaseTask pref = UserPrefs.getInstance(getApplicationContext());
            // A missing extra stores -1. For the trip id this leaves savedId at -1, so the base
            // class clears the browse keys and opens the guide.
            pref.putInt(intent.getIntExtra("_id", -1), getSubtitle());
            pref.putInt(intent.getIntExtra("ZSUBJECT_ZIDMTRIP", -1), getTitleKey());
            pref.putString("ZSUBJECT_ZTYPE", intent.getStringExtra("ZSUBJECT_ZTYPE"));
        }
        super.onCreateValidate(savedInstanceState);
    }

    @Override
    public final MatrixCursor buildCursor() {
        BaseTask pref = UserPrefs.getInstance(getApplicationContext());
        int rowId = pref.getInt(0, getSubtitle());
        int tripId = pref.getInt(0, getTitleKey());
        // A missing type reads as an empty string.
        String subjectType = pref.getString("ZSUBJECT_ZTYPE", "");
        return AppHelper.buildPoiCursor(
                rowId,
                tripId,
                subjectType,
                true,
                TripDatabase.getInstance(getApplicationContext()));
    }

    /**
     * Gives the same key as the base getSubtitle, since both use this class's name.
     */
    @Override
    public final String getSubtitle() {
        String name = BrowseResultPoiGeofenceActivity.class.getName();
        AppConfig.getInstance(getApplicationContext());
        return "id_poi_key_of_br_" + name + "_" + AppConfig.keySuffix;
    }
}
