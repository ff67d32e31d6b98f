/*
 * Full-screen dialog that shows a map centred on a given position by hosting one of two map
 * fragments in its child fragment manager. showMapDialog removes an earlier fragment under the
 * class-derived tag, then packs the coordinates, title, marker flag and two network-named values
 * into arguments and shows a new instance. onViewCreated reuses the child tagged
 * CURRENT_FRAGMENT_MAP or creates one, handing it the dialog's own arguments.
 */
package map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;
import app.dialogs3.BaseDialogFragment;
import app.guide.utils.GuideUtilsKt;
import app.map5.GoogleLocatePositionFragment;
import app.map5.LocatePositionMapFragment;
import app.util2.AppSettings;

import helpers.TransactionHelper;

public class MapPositionDialog extends BaseDialogFragment {


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.locate_position_on_map_fragment,
                container, false);
    }


    public static void showMapDialog(double lat, double lng, String title, boolean isIndicationMarkerVisible, boolean is3Gping, String country, FragmentManager manager) {

        // The tag given here is the same one passed to show below.
        ActionDialogFragment.removeFragmentByTag(manager, MapPositionDialog.class.toString());

        var dialog = new MapPositionDialog();
        dialog.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle arguments = new Bundle();
        arguments.putDouble("center_latitude_key", lat);
        arguments.putDouble("center_longitude_key", lng);
        // KY_IS_O_M is the key onViewCreated reads when choosing the map fragment, and this
        // factory always sets it to true.
        arguments.putBoolean("KY_IS_O_M", true);
        arguments.putBoolean("KY_IS_O_M_MM", true);
        arguments.putBoolean("KY_IS_O_M_MM_J", true);
        arguments.putString("title_key", title);
        arguments.putBoolean("NETWORK_3G_PING_SPEED_ID2", is3Gping);
        arguments.putString("NETWORK_3G_PING_SPEED_ID", country);
        arguments.putBoolean("show_indication_marker", isIndicationMarkerVisible);

        dialog.setArguments(arguments);
        dialog.show(manager, MapPositionDialog.class.toString());

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideUtilsKt.addFragmentLifecycleObserver(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        var fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = TransactionHelper.beginTransaction(fragmentManager, fragmentManager);
        var mFragment = fragmentManager.findFragmentByTag("CURRENT_FRAGMENT_MAP");
        // A child already restored under the tag is reused as is; only a newly created one gets
        // the map choice and arguments.
        if (mFragment == null) {
            Bundle extras = getArguments();
            boolean isOffline = GuideUtilsKt.getBooleanArgument(extras, "KY_IS_O_M");
            // Either condition selects LocatePositionMapFragment; only when both are false is
            // GoogleLocatePositionFragment used.
            if (isOffline || AppSettings.isEnabled(getContext())) {
                mFragment = new LocatePositionMapFragment();

            } else {
                mFragment = new GoogleLocatePositionFragment();
            }

            mFragment.setArguments(getArguments());
        }


        // An already-added child is only shown, because adding the same fragment a second time
        // throws IllegalStateException.
        if (mFragment.isAdded()) {
            ft.show(mFragment);
        } else {
            ft.add(R.id.map_fragment_container, mFragment, "CURRENT_FRAGMENT_MAP");
        }
        ft.commit();
        // Running the commit at once attaches the child map fragment before this method returns,
        // not on a later main-loop pass.
        fragmentManager.executePendingTransactions();

    }

}
