/*
 * Same mode buttons and wiring as TransportModeFragment, but inflates map layouts chosen by
 * hasNameFilter alone; isEnabled is not consulted here, and the inherited subway button lookup
 * uses that same flag.
 */
package app.transport3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util2.AppSettings;

import com.globus.cosmos.guides.R;

/**
 * Fragment creates buttons to select transport/route mode
 */
public class TransportModeMapFragment extends TransportModeFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (AppSettings.getInstance(getContext()).hasNameFilter) {
            return inflater.inflate(R.layout.transport_mode_view_fragment_map, container, false);
        } else {
            return inflater.inflate(R.layout.transport_mode_view_fragment_no_metro_map, container, false);
        }
    }
}
