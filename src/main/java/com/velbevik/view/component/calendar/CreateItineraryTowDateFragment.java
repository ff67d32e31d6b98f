/*
 * Date-range fragment that binds dateSelectionListener to a VccViewModel when its view is created
 * and detaches it in onDestroy. It uses a compact layout on small screens.
 */
package com.velbevik.view.component.calendar;

import app.action.SwitchObserver;

import android.os.Bundle;
import android.view.View;

import app.viewmodel.base.BaseViewModel;

import com.globus.cosmos.guides.R;

import app.livedata.VccViewModel;

import screen.ScreenUtils;

public class CreateItineraryTowDateFragment extends TowDateFragment {
    public VccViewModel dateRangeHelper;
    public SwitchObserver dateSelectionListener = new SwitchObserver(this, 27);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removal runs first because it needs both references, which are cleared just below.
        BaseViewModel.removeObserverFromRepository(dateRangeHelper, dateSelectionListener);
        dateRangeHelper = null;
        dateSelectionListener = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dateRangeHelper = VccViewModel.bindObserver(dateSelectionListener, getActivity());
    }

    @Override
    public final int getLayoutResId() {
        // Small screens get the _low layout variant. All other screens get the regular layout.
        return ScreenUtils.isSmallScreen(getResources()) ? R.layout.create_itinerary_tow_date_fragment_low : R.layout
                .create_itinerary_tow_date_fragment;
    }
}
