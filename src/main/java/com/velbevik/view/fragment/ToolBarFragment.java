/*
 * Fragment that gives an empty LinearLayout as its view and ignores the data-ready events from its
 * location base class, so by itself it shows nothing.
 */
package com.velbevik.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.location2.LocationDataFragment;

import app.events.MessageEvent;

public class ToolBarFragment extends LocationDataFragment {

    @Override
    public final void onDataReady(MessageEvent event) {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        return new LinearLayout(getContext());
    }

}
