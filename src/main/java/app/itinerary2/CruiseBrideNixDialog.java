/*
 * Hosts a map inside a dialog. onCreateView inflates the dialog layout, and onViewCreated places
 * one child map fragment in the map container under the tag "CURRENT_FRAGMENT_MAP". A child
 * already holding that tag is reused. Otherwise the AppSettings flag picks one of two map fragment
 * classes, and the new fragment gets this dialog's arguments.
 */
package app.itinerary2;

import app.tasks.SqlBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.util2.AppSettings;

import app.map3.SafetyPoiGoogleMapFragment;
import app.map3.SafetyPoiSkFragmentFactory;

import app.dialogs3.BaseDialogFragment;

public class CruiseBrideNixDialog extends BaseDialogFragment {
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.cruise_itinerary_map_dialog, container, false);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    FragmentManager childFragmentManager = getChildFragmentManager();
    androidx.fragment.app.FragmentTransaction transaction = SqlBuilder.beginTransaction(childFragmentManager, childFragmentManager);
    Fragment fragmentBase = childFragmentManager.findFragmentByTag("CURRENT_FRAGMENT_MAP");
    if (fragmentBase == null) {
      if (AppSettings.isEnabled(getContext())) {
        fragmentBase = new SafetyPoiGoogleMapFragment();
      } else {
        fragmentBase = new SafetyPoiSkFragmentFactory();
      }
      fragmentBase.setArguments(getArguments());
    }
    // A reused fragment that is still attached is only shown, because adding an already-added
    // fragment again makes the FragmentManager throw.
    if (fragmentBase.isAdded()) {
      transaction.show(fragmentBase);
    } else {
      transaction.add(R.id.map_fragment_container, fragmentBase, "CURRENT_FRAGMENT_MAP");
    }
    transaction.commit();
    // Runs the commit at once, so the map fragment is attached before onViewCreated returns.
    childFragmentManager.executePendingTransactions();
  }
}
