/*
 * A full-screen dialog that hosts the trip creation form. showCreateDialog removes any earlier
 * dialog under the same tag, then shows a new one with the isCreate flag in its arguments.
 * onViewCreated forwards those arguments to a TripCreateFragment placed in the container, then
 * records the screen visit.
 */
package tripcreate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;
import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;
import app.util2.UsageTracker;

public class CreateTripDialog extends ActionDialogFragment
{

  public static void showCreateDialog(boolean create, FragmentManager manager)
  {
    // The class name serves as the tag for both the removal and the show, so an earlier dialog
    // from this method is removed before the new one appears.
    removeFragmentByTag(manager, CreateTripDialog.class.toString());
    CreateTripDialog newFragment = new CreateTripDialog();
    newFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
    Bundle args = new Bundle();
    // The form reads this flag, since onViewCreated hands it these same arguments.
    args.putBoolean("isCreate", create);
    newFragment.setArguments(args);
    newFragment.show(manager, CreateTripDialog.class.toString());
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    GuideUtilsKt.addFragmentLifecycleObserver(this);
  }

  @Override
  public View onCreateView(
      @NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup container,
      @Nullable final Bundle arguments
  ) {
    AppUtils.setSoftInputModeResize(this);
    return inflater.inflate(R.layout.trip_create_dialog, container, false);
  }

  @Override
  public void onViewCreated(@NonNull final View view, @Nullable final Bundle state) {
    super.onViewCreated(view, state);
    // The form of the trip, handed the dialog's own arguments; a form restored with the dialog
    // is kept.
    if (getChildFragmentManager().findFragmentById(R.id.trip_create_container) == null) {
      com.velbevik.view.travel.segment.TripCreateFragment form = new com.velbevik.view.travel.segment.TripCreateFragment();
      form.setArguments(getArguments());
      getChildFragmentManager().beginTransaction().add(R.id.trip_create_container, form).commit();
    }
    // Recorded on every view creation, including after the dialog is restored.
    UsageTracker.trackActivity(getContext(), "Create travel");
  }

}
