/*
 * Action sheet for a single visit. onCreate copies the arguments into public fields. onViewCreated
 * wires moreInfoRow and rateItRow to VisitInfoClickListener kinds 0 and 1, which read those fields
 * and call back to the parent fragment or the activity. dismissAction is bound through
 * VccViewModel in onViewCreated and removed in onDestroy. rateItOn starts false, so the rate row
 * removes the visit until the field is set to true.
 */
package itinerary.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.dialogs3.ActionDialogFragment;
import app.livedata.VccViewModel;
import app.viewmodel.base.BaseViewModel;
import app.ui3.ObserverDispatcher;

public class VisitInfoDialog extends ActionDialogFragment {

    public boolean rateItOn;
    public int currentSubject;
    public int currentPosition;
    public int visitId;
    public boolean canDeleteVisit;
    public int periodTypeId;
    public boolean hasPicture;
    public View rateItRow;
    public String subjectType;
    public TextView rateItLabel;
    public VccViewModel subscription;
    /**
     * This observer is the one bound in onViewCreated and removed in onDestroy.
     */
    public ObserverDispatcher dismissAction = new ObserverDispatcher(this, 17);



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing int arguments default to -1, missing booleans to false, and a missing
            // subject type to null. If there is no bundle at all, the ints stay 0.
            this.currentSubject = args.getInt("KY_CURRENT_SUBJECT", -1);
            this.currentPosition = args.getInt("CURRENT_POSITION_POI", -1);
            this.visitId = args.getInt("KY_ID_VISIT", -1);
            this.canDeleteVisit = args.getBoolean("canDeleteVisit");
            this.periodTypeId = args.getInt("periodTypeId", -1);
            this.hasPicture = args.getBoolean("KEY_HAS_PICTURE");
            this.subjectType = args.getString("KEY_IS_SUBJECT_TYPE");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.visit_info_poi_dialog, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        subjectType = null;
        rateItRow = null;
        // The observer is removed before subscription and dismissAction are nulled, so the removal
        // still receives both.
        BaseViewModel.removeObserverFromRepository(subscription, dismissAction);
        subscription = null;
        dismissAction = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.moreInfoRow).setOnClickListener(new VisitInfoClickListener(this, 0));
        this.rateItRow = view.findViewById(R.id.rateItRow);
        // rateItLabel is kept so the row's text can be changed.
        this.rateItLabel = (TextView) view.findViewById(R.id.rateItTV);
        this.rateItRow.setOnClickListener(new VisitInfoClickListener(this, 1));
        // The subscription is bound only once the view exists, and onDestroy releases it.
        this.subscription = VccViewModel.bindObserver(this.dismissAction, this.getActivity());
    }
}
