/*
 * Dialog offering two ways to start planning. Adding places one by one opens the itinerary through
 * NavigationHelper, and the second option calls onItemSelected on the host FenvoLioActivity. The
 * second option is wired only when AppSettings reports hasGenius; otherwise its row and
 * instruction text are hidden. Both options dismiss the dialog afterwards.
 */
package app.dialogs3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;
import com.velbevik.view.itinerary.suggested.FenvoLioActivity;

import app.guides.NavigationHelper;
import app.util2.AppSettings;

public class StartPlanningDialogFragment extends ActionDialogFragment implements View.OnClickListener {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.start_planning_your_visits_layout, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.addPlaceOneByOneLL).setOnClickListener(this);
        // Without the flag no listener is set, so onClick never receives tripGeniusLL.
        if ((AppSettings.getInstance(getContext())).hasGenius) {
            view.findViewById(R.id.tripGeniusLL).setOnClickListener(this);
        } else {
            view.findViewById(R.id.tripGeniusInstructionTV).setVisibility(View.GONE);
            view.findViewById(R.id.tripGeniusLL).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
            if ((v.getId()) == (R.id.addPlaceOneByOneLL)) {
                // Whichever host implements BackButtonHandler, with the parent fragment checked
                // first, must sit in a FenvoLioActivity, because the activity is cast to one.
                if (getParentFragment() instanceof BackButtonHandler) {
                    // In the parent-fragment branch it is the parent's activity that is cast, not
                    // the parent itself.
                    NavigationHelper.openItinerary(((FenvoLioActivity) getParentFragment().getActivity()), true);
                } else if (getActivity() instanceof BackButtonHandler) {
                    NavigationHelper.openItinerary(((FenvoLioActivity) ((BackButtonHandler) getActivity())), true);
                }
                // Dismisses even if no host implements BackButtonHandler, in which case nothing
                // else happens.
                dismiss();
            } else if ((v.getId()) == (R.id.tripGeniusLL)) {
                // Uses the same host lookup as the first option, and the two numbers are passed
                // unchanged to onItemSelected.
                if (getParentFragment() instanceof BackButtonHandler) {
                    ((FenvoLioActivity) getParentFragment().getActivity()).onItemSelected(55600, 2350010);
                } else if (getActivity() instanceof BackButtonHandler) {
                    ((FenvoLioActivity) ((BackButtonHandler) getActivity())).onItemSelected(55600, 2350010);
                }
                dismiss();
            }
    }
}
