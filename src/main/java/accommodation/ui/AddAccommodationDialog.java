/*
 * Shows the add accommodation form as a full-screen dialog that hosts a form fragment in a child
 * container. showDialog first removes any fragment already shown under the same tag, then packs
 * the POI id, day number and period type into arguments. When the view is created, the dialog
 * hands those arguments unchanged to the form. The dialog itself only asks for the resize soft
 * input mode, inflates its layout and records the screen for usage tracking.
 */
package accommodation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.segment.accommodation.AddAccommodationFragment;

import app.dialogs3.ActionDialogFragment;
import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;
import app.util2.UsageTracker;

public class AddAccommodationDialog extends ActionDialogFragment {


    // region _User methods_
    public static void showDialog(int idPoi, int selectedDay, int periodType, FragmentManager fm) {
        // Removing by the class-name tag and then showing under that same tag lets the next call
        // find and replace this dialog.
        ActionDialogFragment.removeFragmentByTag(fm, AddAccommodationDialog.class.toString());
        AddAccommodationDialog dialogFragment = new AddAccommodationDialog();
        // Style 0 is DialogFragment.STYLE_NORMAL; the theme makes the dialog fill the screen.
        dialogFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
        Bundle args = new Bundle();
        args.putInt("ID_POI_KEY", idPoi);
        args.putInt("KEY_DAY_NUMBER", selectedDay);
        args.putInt("KEY_PERIOD_TYPE", periodType);
        dialogFragment.setArguments(args);
        dialogFragment.show(fm, AddAccommodationDialog.class.toString());
    }
    //endregion

    // region _Lifecycle_
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GuideUtilsKt.addFragmentLifecycleObserver(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Asks for the resize soft input mode before the layout is inflated.
        AppUtils.setSoftInputModeResize(this);
        return inflater.inflate(R.layout.add_accommodation_dialog, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The form, handed the dialog's own arguments; a form restored with the dialog is kept.
        if (getChildFragmentManager().findFragmentById(R.id.add_accommodation_container) == null) {
            AddAccommodationFragment form = new AddAccommodationFragment();
            form.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(R.id.add_accommodation_container, form).commit();
        }
        // Runs on each view creation, so a recreated view is tracked again.
        UsageTracker.trackActivity(getContext(), "Add accommodation");
    }
    //endregion
}
