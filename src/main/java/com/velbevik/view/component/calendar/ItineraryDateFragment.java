/*
 * Hosts a g1_2 calendar helper that is built from the view, the trip database and the activity
 * once the view exists, and torn down in onDestroy. Subclasses choose the layout through
 * getLayoutResId. The white variant is also detected by type and passed to the helper as its first
 * flag.
 */
package com.velbevik.view.component.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.impl.g1_2;
import androidx.lifecycle.LiveData;

import app.viewmodel.base.RepositoryViewModel;

import com.globus.cosmos.guides.R;

import app.location2.BaseFragment;

import app.calendar.DayPickerItem;

import app.loader.ActiveObserver;

import app.factory.ListViewModelFactory;

import app.guide.store.TripDatabase;

import java.util.ArrayList;

public class ItineraryDateFragment extends BaseFragment {
    public g1_2 calendarHelper;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResId(), container, false);
        return root;
    }

    /**
     * onCreateView inflates this layout without attaching it to the container. Subclasses override
     * the method to swap the layout.
     */
    public int getLayoutResId() {
        return R.layout.itinerary_date_fragment;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (calendarHelper != null) {
            // Each helper field is cast, cleared and nulled only when it is non-null, so a helper
            // whose fields were never filled is still torn down without errors.
            DayPickerItem firstPicker = (DayPickerItem) calendarHelper.e;
            if (firstPicker != null) {
                firstPicker.clear();
                calendarHelper.e = null;
            }
            DayPickerItem secondPicker = (DayPickerItem) calendarHelper.f;
            if (secondPicker != null) {
                secondPicker.clear();
                calendarHelper.f = null;
            }
            ArrayList items = (ArrayList) calendarHelper.d;
            if (items != null) {
                items.clear();
                calendarHelper.d = null;
            }
            // The repository's data is reset to null before the reference is dropped, so any
            // observers of it see the cleared value.
            RepositoryViewModel observer = (ListViewModelFactory) calendarHelper.i;
            if (observer != null) {
                LiveData liveData = observer.repository;
                if (liveData != null) {
                    ((ActiveObserver) liveData).setData(null);
                }
                calendarHelper.i = null;
            }
            calendarHelper = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first argument is true for ItineraryDateFragmentWhite and its subclasses, and false
        // otherwise.
        calendarHelper = new g1_2(this instanceof ItineraryDateFragmentWhite, false, view, TripDatabase.getInstance(getContext()),
                getActivity());
    }

}
