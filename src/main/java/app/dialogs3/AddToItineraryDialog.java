/*
 * Lets the user add one point of interest to the itinerary. showForPoi puts the poi id into the
 * arguments and shows the dialog, and onCreate reads the id back into poiId. onViewCreated wires
 * the period radio group and the cancel and add buttons, then starts a background ScreenTask. Each
 * handler receives the fragment itself, so poiId, periodGroup and selectedPeriod are the state
 * they share. periodGroup holds a view only between onViewCreated and onDestroy.
 */
package app.dialogs3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.camera.core.impl.g1_2;
import androidx.fragment.app.FragmentManager;

import app.dialog.ClickActionHandler;
import app.guide.loader.ScreenTask;
import app.transport.ClickHandler;

import com.globus.cosmos.guides.R;

import static app.concurrent.AppExecutors.runBackground;

/** Add item to itinerary dialog. */
public class AddToItineraryDialog extends ActionDialogFragment {
  public RadioGroup periodGroup;
  public int poiId;
  public int selectedPeriod;

  /**
   * Shows add to itinerary dialog for the passed poi.
   * @param poiId needed poiId
   * @param manager fragment manager
   */
  public static void showForPoi(int poiId, FragmentManager manager) {
    // The tag passed here is the same class-name tag that show registers below, so the earlier
    // instance of this dialog is the one looked up.
    removeFragmentByTag(manager, AddToItineraryDialog.class.toString());
    AddToItineraryDialog dlg = new AddToItineraryDialog();
    Bundle args = new Bundle();
    args.putInt("facebook-session", 58800);
    args.putInt("ID_POI_KEY", poiId);
    dlg.setArguments(args);
    dlg.show(manager, AddToItineraryDialog.class.toString());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      // A missing key yields -1. If there are no arguments at all, poiId keeps its default of 0.
      poiId = args.getInt("ID_POI_KEY", -1);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.add_to_itinerary_dialog, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the view reference so the fragment does not keep the destroyed layout alive.
    periodGroup = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    g1_2 holder = new g1_2(false, true, view, getSettings(), getActivity());

    // The group is assigned before the click handlers and the background task are created, so any
    // of them that reads it sees this view.
    periodGroup = (RadioGroup)view.findViewById(R.id.periodRG);

    view.findViewById(R.id.cancelBtn).setOnClickListener(new ClickActionHandler(this, 25));

    view.findViewById(R.id.addToTripBtn).setOnClickListener(new ClickHandler(this, holder, 28));
    runBackground(new ScreenTask(this, 1));
  }

}
