/*
 * Dialog for moving or deleting one visit in the trip. onCreate reads the subject, PoI, visit and
 * period ids from the arguments, with -1 for any key that is missing. onViewCreated fills in the
 * name, starts a background ScreenTask and subscribes subjectObserver and deleteCallback to
 * activity-scoped view models. The negative button of the delete prompt runs a VisitUpdateTask on
 * the disk executor, and onDestroy removes both observers before dropping its references.
 */
package app.visit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.globus.cosmos.guides.R;

import java.time.OffsetDateTime;

import app.concurrent.AppExecutors;
import app.loader.ActiveObserver;
import app.dialogs3.ActionDialogFragment;
import app.factory.ListViewModelFactory;
import app.guide.loader.ScreenTask;
import app.guide.utils.GuideUtilsKt;
import app.livedata.VccViewModel;
import app.observer.ObserverUtils;
import schedule.TimePeriod;
import app.poi3.Poi;
import app.poi3.Trip;
import app.task2.ActionClickListener;

public class VisitSwitchDialog extends ActionDialogFragment {

    public int subjectId;
    public int poiId;
    public int visitId;
    public int period;
    /** The day number the visit moves to, as the day picker last gave it. */
    public int selectedCount;
    public int resultCode;
    public OffsetDateTime visitDate;

    public RadioGroup periodRadioGroup;
    public View closedBtn;
    public Poi visitItem;
    public Trip visit;
    public ListViewModelFactory viewModel;
    public ViewModelObserver subjectObserver = new ViewModelObserver(this, 0);
    public VccViewModel deleteHandler;

    public ViewModelObserver deleteCallback = new ViewModelObserver(this, 1);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.visit_switch_dialog, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            subjectId = args.getInt("KY_CURRENT_SUBJECT", -1);
            poiId = args.getInt("ID_POI_KEY", -1);
            visitId = args.getInt("KY_ID_VISIT", -1);
            period = args.getInt("KY_PERIOD", -1);
        }
        GuideUtilsKt.addFragmentLifecycleObserver(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        periodRadioGroup = null;
        closedBtn = null;
        visitItem = null;
        // Each observer is removed while its view model is still set and before both fields are
        // nulled; in the reverse order null would be passed to removeObserverFromRepository.
        ObserverUtils.removeObserverFromRepository(viewModel, subjectObserver);
        viewModel = null;
        subjectObserver = null;
        ObserverUtils.removeObserverFromRepository(deleteHandler, deleteCallback);
        deleteHandler = null;
        deleteCallback = null;
        visitDate = null;
    }

    @Override
    public final void onNegativeBtnClick(int messageId, String tag, Object data) {
        if (messageId == R.string.Do_you_want_to_delete_this_visit_from_your_trip__) {
            // 900000 is the accommodation subject, which has no period to choose
            int selectedPeriod = subjectId == 900000 ? TimePeriod.ACCOMMODATION.id : periodRadioGroup.getCheckedRadioButtonId();
            // For other subjects the period is the checked radio button's view id, passed on
            // unchanged, which is -1 when no button is checked.
            AppExecutors.runDisk(new VisitUpdateTask(this, selectedPeriod, 1));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView)view.findViewById(R.id.poiNameTV)).setText(GuideUtilsKt.getStringOrDefault("ZA_ZNAME", "", getArguments()));
        periodRadioGroup = view.findViewById(R.id.periodRG);
        View deleteRow = view.findViewById(R.id.deleteRow);
        // Tapping the delete row sends action code 11 to this dialog through ActionClickListener.
        deleteRow.setOnClickListener(new ActionClickListener(this, 11));
        closedBtn = view.findViewById(R.id.closedBtn2);
        // The closed button starts hidden.
        closedBtn.setVisibility(View.GONE);
        AppExecutors.runBackground(new ScreenTask(this, 11));
        ViewModelObserver observer = subjectObserver;
        FragmentActivity activity = getActivity();
        ListViewModelFactory factory = (ListViewModelFactory) GuideUtilsKt.obtainActivityViewModel(ListViewModelFactory.class, activity);
        ((ActiveObserver) factory.getRepository(true)).observe(activity, observer);
        viewModel = factory;
        // The returned VccViewModel is kept so that onDestroy can detach deleteCallback from it.
        deleteHandler = VccViewModel.bindObserver(deleteCallback, getActivity());
    }
}
