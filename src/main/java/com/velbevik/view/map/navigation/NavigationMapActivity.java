/*
 * Routing map activity that opens subject and add-point dialogs from selection callbacks. On back,
 * it decides whether to leave for TripEntryActivity.
 */
package com.velbevik.view.map.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.travel.destination.TripEntryActivity;

import app.subject.picker.NortaRiaDialog;
import app.subject.picker.SubjectSelectionListener;

import app.location2.ReadyCheck;

import add.poi.AddPoiDialog;

import nortaria.SubjectSelectListener;

public class NavigationMapActivity extends BaseActivity implements SubjectSelectListener, SubjectSelectionListener {

    public static final int DEFAULT_VALUE = 0;

    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreateValidate(Bundle bundle) {
        super.onCreateValidate(bundle);
        setContentView(R.layout.map_view_routing_activity);
    }

    @Override
    public final void onSubjectSelected(int i) {
        NortaRiaDialog.showDialog(i, getSupportFragmentManager());
    }

    @Override
    public final void onSubjectSelected(int categoryId, int subjectId, boolean isPinnable) {
        // Passes on the category and subject ids, with -1 and false fixed for the other arguments.
        AddPoiDialog.showAddPoi(-1, categoryId, subjectId, false, -1, getSupportFragmentManager());
    }

    @Override
    public final void backButton() {
        Fragment routeSelect = getSupportFragmentManager().findFragmentById(R.id.map_ex_routing_fragment);

        // TripEntryActivity is launched when no routing fragment is present or its isReady returns
        // false; otherwise back does nothing here. The cast requires that fragment to implement
        // ReadyCheck.
        if (routeSelect == null || !((ReadyCheck) routeSelect).isReady()) {
            TripEntryActivity.launch(this, true, false);
        }
    }
}
