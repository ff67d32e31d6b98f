/*
 * Dialog that hosts one child map fragment, choosing between the Google map and the
 * LocateMapFactory fragment. onCreateView inflates the container layout. onViewCreated then finds
 * or creates the child under the tag CURRENT_FRAGMENT_MAP, shows or adds it, and commits
 * synchronously.
 */
package ui.locate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.BaseDialogFragment;

import app.guide.utils.GuideUtilsKt;

import app.map.locate.LocateGoogleMapFragment;
import app.map.locate.LocateMapFactory;

import app.tasks.SqlBuilder;

import util.ConnectionUtils;

public class LocatePositionMapFragment extends BaseDialogFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideUtilsKt.addFragmentLifecycleObserver(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.locate_position_on_map_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentManager fm = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = SqlBuilder.beginTransaction(fm, fm);

        // Reusing the tagged child keeps a single map after recreation instead of stacking a
        // second one into the container.
        Fragment current = fm.findFragmentByTag("CURRENT_FRAGMENT_MAP");
        if (current == null) {
            // The Google map is chosen when the forceOnline argument is set or
            // ConnectionUtils.isEnabled is true for this context; otherwise the LocateMapFactory
            // fragment is used.
            if (GuideUtilsKt.getBooleanArgument(getArguments(), "forceOnline")
                    || ConnectionUtils.isEnabled(getContext())) {
                current = new LocateGoogleMapFragment();
            } else {
                current = new LocateMapFactory();
            }
            // The child receives this dialog's own arguments, so it sees forceOnline and any other
            // extras.
            current.setArguments(getArguments());
        }

        if (current.isAdded()) {
            ft.show(current);
        } else {
            ft.add(R.id.map_fragment_container, current, "CURRENT_FRAGMENT_MAP");
        }

        ft.commit();
        // Running pending transactions at once leaves the child attached before this method
        // returns.
        fm.executePendingTransactions();
    }
}
