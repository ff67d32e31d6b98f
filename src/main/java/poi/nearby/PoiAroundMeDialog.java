/*
 * Dialog fragment that hosts the around-me nearby pager as a child fragment inside its own layout.
 */
package poi.nearby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dialogs3.ActionDialogFragment;

import app.guide.utils.GuideUtilsKt;

import com.globus.cosmos.guides.R;

public class PoiAroundMeDialog extends ActionDialogFragment
{

    @Override
    public final void onCreate(Bundle args) {
        super.onCreate(args);
        // Registers the shared fragment lifecycle observer before any view exists.
        GuideUtilsKt.addFragmentLifecycleObserver(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.poi_around_me_dialog, container, false);
    }

    /** The dialog shows the POIs around the user, handed the dialog's own arguments; a restored page is kept. */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findFragmentById finds a child that the child fragment manager has already restored, so
        // only a fresh dialog adds one.
        if (getChildFragmentManager().findFragmentById(R.id.nearby_dialog_container) == null) {
            PoiNearbyFragment nearby = new com.velbevik.view.browse.list.around.GuideAroundMeBrowserPagerAroundFragment();
            // PoiNearbyFragment.onCreate reads CURRENT_POSITION_POI from these arguments as the
            // page that DelayedPageSwitch later selects.
            nearby.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.nearby_dialog_container, nearby).commit();
        }
    }
}
