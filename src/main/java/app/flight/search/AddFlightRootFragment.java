/*
 * Dialog fragment for the add-a-flight screen. It registers a lifecycle observer when created,
 * sets the soft input mode to resize, inflates add_a_flight_root_fragment, and records a "Search
 * flight" usage event once the view exists.
 */
package app.flight.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;
import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;
import app.util2.UsageTracker;

public final class AddFlightRootFragment extends ActionDialogFragment {
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        GuideUtilsKt.addFragmentLifecycleObserver( this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        AppUtils.setSoftInputModeResize(this);
        return inflater.inflate( R.layout.add_a_flight_root_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        UsageTracker.trackActivity(getContext(), "Search flight");
    }
}
