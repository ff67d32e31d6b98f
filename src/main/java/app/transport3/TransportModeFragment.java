/*
 * Inflates the transport mode bar, wires each walk, subway and car button to its own
 * TransportModeClickListener, and restores which one is checked from the saved KEY_ROUTE_MODE. Any
 * uber buttons in the layout start hidden, and a BackgroundTask with this fragment and 15 runs
 * only when the uber button exists. onDestroy clears the uberButton reference.
 */
package app.transport3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.location2.BaseFragment;
import app.locale.UserPrefs;
import app.util2.AppSettings;
import app.concurrent.AppExecutors;
import app.async.BackgroundTask;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.AddRemoveButtonTextView;

/**
 * Fragment creates buttons to select transport/route mode
 */
public class TransportModeFragment extends BaseFragment {

    public View uberButton;
    public View fakeUberButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The metro layout is used when AppSettings.isEnabled or hasNameFilter holds; only when
        // both are false does the no_metro layout load.
        if (AppSettings.isEnabled(getContext())) {
            return inflater.inflate(R.layout.transport_mode_view_fragment, container, false);
        } else {
            if (AppSettings.getInstance(getContext()).hasNameFilter) {
                return inflater.inflate(R.layout.transport_mode_view_fragment, container, false);
            } else {
                return inflater.inflate(R.layout.transport_mode_view_fragment_no_metro, container, false);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        uberButton = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        uberButton = view.findViewById(R.id.uberBtn);
        fakeUberButton = view.findViewById(R.id.fakeUberBtn);
        // fakeUberButton is assumed present whenever uberButton is.
        if (uberButton != null) {
            uberButton.setVisibility(View.GONE);
            fakeUberButton.setVisibility(View.GONE);
        }

        // Only hasNameFilter decides the subway button, so when only isEnabled holds the metro
        // layout is shown but subwayButton stays null and gets no listener.
        final AddRemoveButtonTextView subwayButton =
                AppSettings.getInstance(getContext()).hasNameFilter ?
                        (AddRemoveButtonTextView) view.findViewById(R.id.subwayBtn) : null;

        final AddRemoveButtonTextView carButton =
                (AddRemoveButtonTextView) view.findViewById(R.id.carBtn);
        final UserPrefs prefs = UserPrefs.getInstance(getContext());

        final AddRemoveButtonTextView walkButton =
                (AddRemoveButtonTextView) view.findViewById(R.id.walkBtn);

        walkButton.setOnClickListener(new TransportModeClickListener(this, prefs, subwayButton, walkButton, carButton, 0));
        if (subwayButton != null) {
            subwayButton.setOnClickListener(new TransportModeClickListener(this, prefs, subwayButton, walkButton, carButton, 1));
        }
        // Mode is read with default 1, so an empty store checks walk; a stored 3 checks car only,
        // and a stored 5 matches none and falls back to walk.
        final boolean mode1Selected = prefs.getInt(1, "KEY_ROUTE_MODE") == 1;
        final boolean mode2Selected = prefs.getInt(1, "KEY_ROUTE_MODE") == 2;
        final boolean mode3Selected = prefs.getInt(1, "KEY_ROUTE_MODE") == 3;
        // walking is the fallback when no other mode is stored
        walkButton.setChecked(mode1Selected || (!mode2Selected && !mode3Selected));
        if (subwayButton != null) {
            subwayButton.setChecked(mode2Selected);
        }
        // The car listener is attached only with the button, as car() uses carButton unchecked.
        if (carButton != null) {
            carButton.setChecked(mode3Selected);
            carButton.setOnClickListener(new TransportModeClickListener(this, prefs, subwayButton, walkButton, carButton, 2));
        }

        if (uberButton != null) {
            AppExecutors.runBackground(new BackgroundTask(this, 15));
        }
    }

}
