/*
 * Base for map screens: onCreateValidate sets the subclass's layout, then calls initViews and
 * initData in that order, so both run against the inflated layout. getTitleKey and getSubtitle
 * build preference keys from getActivityClass's name and AppConfig.keySuffix, e.g.
 * "KY_CURRENT_SUBJECT_<class name>_<keySuffix>", the format JournalMainFragment writes for the
 * check-in list screen.
 */
package com.velbevik.view.map;

import android.os.Bundle;

import com.velbevik.view.BaseActivity;
import com.velbevik.view.TitledItem;

import app.config.defaults.AppConfig;

public abstract class BaseMapViewActivity extends BaseActivity implements TitledItem {

    @Override
    public void onCreateValidate(Bundle savedInstanceState) {
        super.onCreateValidate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    /** The screen whose name the preference keys carry; this screen unless a subclass says. */
    public Class getActivityClass() {
        return getClass();
    }

    @Override
    public String getTitleKey() {
        String name = this.getActivityClass().getName();
        AppConfig.getInstance(getApplicationContext());
        return "KY_CURRENT_SUBJECT_" + name + "_" + AppConfig.keySuffix;
    }

    @Override
    public String getSubtitle() {
        String name = this.getActivityClass().getName();
        AppConfig.getInstance(getApplicationContext());
        return "id_poi_key_of_br_" + name + "_" + AppConfig.keySuffix;
    }
}
