/*
 * Runs a POI search screen whose state is kept in preferences under keys built from the class name
 * and AppConfig.keySuffix. Creation resets that state, clears a DateChangeSource from an
 * activity-scoped view model and then observes it. Back resets the state again and opens
 * GuideActivity. The two subject callbacks open different dialogs, and the address getters return
 * empty strings.
 */
package com.velbevik.view.more.search;

import android.content.Context;
import android.os.Bundle;

import add.poi.AddPoiDialog;
import calendar.DateChangeSource;
import calendar.DateSourceHolder;
import app.config.defaults.AppConfig;
import app.calendar.DateChangeListener;
import map.MapNavigationListener;
import app.subject.picker.NortaRiaDialog;
import app.subject.picker.SubjectSelectionListener;
import app.locale.UserPrefs;
import nortaria.SubjectSelectListener;
import app.ui.BaseTask;
import app.guide.utils.GuideUtilsKt;
import app.viewmodel.base.SourceViewModel;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.TitledItem;
import com.velbevik.view.guide.GuideActivity;

public class MoreSearchPoiListActivity extends BaseActivity implements TitledItem, MapNavigationListener, SubjectSelectListener, SubjectSelectionListener {

    public static final int INITIAL_STATE = 0;

    @Override
    public final void backButton() {
        // With save false the reset branch runs, so the isFromMap and message arguments are
        // ignored.
        updateSearchState(false, -1, false, "");
        GuideActivity.start(this);
    }

    @Override
    public final void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        setContentView(R.layout.more_search_poi_list_activity);
        // Initialize preference value
        updateSearchState(false, -1, true, "");
        DateChangeListener eventListener = new DateChangeListener(this, 6);
        DateSourceHolder viewmodel = (DateSourceHolder) GuideUtilsKt.obtainActivityViewModel(DateSourceHolder.class, this);
        DateChangeSource data = (DateChangeSource) viewmodel.data;
        // The data is cleared before the listener subscribes, so whatever clearSourceData removes
        // is not delivered to it.
        SourceViewModel.clearSourceData(data);
        data.observe(this, eventListener);
    }

    @Override
    public final String getTitleKey() {
        String name = getClass().getName();
        // getInstance is called before the static keySuffix is read; the returned instance is not
        // used.
        AppConfig.getInstance(getApplicationContext());
        // For suffix "x":
        // "KY_CURRENT_SUBJECT_com.velbevik.view.more.search.MoreSearchPoiListActivity_x".
        return "KY_CURRENT_SUBJECT_" + name + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getMunicipality() {
        return "";
    }

    @Override
    public final String getStreet() {
        return "";
    }

    @Override
    public final String getSubtitle() {
        String name = getClass().getName();
        AppConfig.getInstance(getApplicationContext());
        return "id_poi_key_of_br_" + name + "_" + AppConfig.keySuffix;
    }

    @Override
    public final String getHouseNo() {
        return "";
    }

    @Override
    public final void onSubjectSelected(int subjectId, int entryId, boolean clearMessages) {
        // The subject and entry ids are passed on to the add-POI dialog with -1 and false for its
        // other arguments; clearMessages is not used.
        AddPoiDialog.showAddPoi(-1, subjectId, entryId, false, -1, getSupportFragmentManager());
    }

    @Override
    public final void onSubjectSelected(int subjectId) {
        NortaRiaDialog.showDialog(subjectId, getSupportFragmentManager());
    }

    @Override
    public final String getMessage() {
        // Returns the message that updateSearchState stored, or an empty string when none is
        // stored.
        return UserPrefs.getInstance(getApplicationContext()).getString(getMessageKey(), "");
    }

    /**
     * With save true it stores the search flag, the entry id and the message. With save false it
     * writes -1 as the entry id, sets map mode to -1 and removes the flag and message keys.
     * Example: (true, 7, true, "hi") stores KY_IS_POI_SEARCH=true, "street_user_entry"+suffix=7
     * and "hi" under getMessageKey().
     */
    public final void updateSearchState(boolean save, int entryId, boolean isFromMap, String message) {
        Context context = getApplicationContext();
        BaseTask pref = UserPrefs.getInstance(context);
        if (save) {
            pref.putBoolean("KY_IS_POI_SEARCH", isFromMap);
            BaseTask entryPref = UserPrefs.getInstance(context);
            AppConfig.getInstance(context);
            // Unlike the other keys, this one holds no class name and has no underscore before the
            // suffix.
            entryPref.putInt(entryId, "street_user_entry" + AppConfig.keySuffix);
            pref.putString(getMessageKey(), message);
        } else {
            BaseTask entryPref = UserPrefs.getInstance(context);
            AppConfig.getInstance(context);
            entryPref.putInt(-1, "street_user_entry" + AppConfig.keySuffix);
            UserPrefs.setMapMode(-1, context);
            pref.removeKeys("KY_IS_POI_SEARCH", getMessageKey());
        }
    }

    /**
     * Example: suffix "x" gives "mess_com.velbevik.view.more.search.MoreSearchPoiListActivity_x".
     */
    public final String getMessageKey() {
        String name = getClass().getName();
        AppConfig.getInstance(getApplicationContext());
        return "mess_" + name + "_" + AppConfig.keySuffix;
    }
}
