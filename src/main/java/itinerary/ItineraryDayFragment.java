/*
 * Shows one day of an itinerary as a sticky-header list and handles actions on its visits. Three
 * DayObserver instances write the loading state, list rows and current Trip into public fields. A
 * type 0 DayActions serves as the adapter's callback. Visit actions open dialogs or route screens,
 * or queue RemoveVisitTask and GuideBackgroundTask, and those tasks read fields such as dayData,
 * loading and viewModel directly. onViewCreated sets up the adapter and view models that the
 * observers use, and onDestroy detaches each observer before nulling its references.
 */
package itinerary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.concurrent.AppExecutors;
import app.context.ServiceViewModelFactory;
import app.cosmos.util.RecyclerSetup;
import app.dialogs3.UpgradePopupFragment;
import app.guide.utils.GuideUtilsKt;
import app.guide3.GuideBackgroundTask;
import app.itinerary4.ItineraryDayAdapter;
import app.livedata.VccViewModel;
import app.location2.BaseFragment;
import app.poi2.PoiDialogFragment;
import app.poi3.Trip;
import app.reviews.PoiReviewListDialog;
import app.review.dialog.RateReviewDialog;
import app.transport.SpacingItemDecoration;
import app.ui.decoration.StickyHeaderDecoration;
import app.util2.AppUtils;
import app.util2.FontCache;
import app.viewmodel.base.BaseViewModel;

import com.globus.cosmos.guides.R;
import com.velbevik.view.BaseActivity;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;

import itinerary.dialogs.VisitActionsCallback;
import itinerary.viewmodel.ItineraryRepository;
import itinerary.viewmodel.ItineraryViewModel;

import route.RouteDialog;

import viewmodel3.AppContextViewModel;
import viewmodel3.ItineraryViewModelFactory;

public class ItineraryDayFragment extends BaseFragment implements VisitActionsCallback {

    public int dayNumber;
    public ServiceViewModelFactory sessionStore;
    public ItineraryViewModel itineraryViewModel;
    public VccViewModel presenter;
    public StickyListHeadersRecyclerGridView recyclerView;
    public ItineraryDayAdapter adapter;
    /**
     * Set by the kind 0 observer. While it is true, DayActions.updateVisit ignores moves.
     */
    public boolean loading = false;
    public ItineraryViewModelFactory viewModel;
    public Trip dayData;
    /**
     * The last list position received by the kind 1 observer, which the kind 2 observer reports
     * again when this day becomes current.
     */
    public int position = 0;
    /**
     * Stays -1 until updateVisit stores a value, and onDownloadRequested passes pendingId > 0 to
     * the route dialog as a boolean argument.
     */
    public int pendingId = -1;
    public double latitude;
    public double longitude;
    public String tripCode;
    /**
     * Kinds 0, 1 and 2 select the loading, list and trip branches of DayObserver.
     */
    public DayObserver tripObserver = new DayObserver(this, 0);
    public DayObserver dayObserver = new DayObserver(this, 1);
    public DayObserver visitObserver = new DayObserver(this, 2);
    public DayActions actions = new DayActions(this, 0);

    @Override
    public void onDownloadRequested(int visitId) {
        UpgradePopupFragment.showIfNotShown((BaseActivity) this.getActivity());
        int i = pendingId;
        // latitude, longitude and tripCode hold whatever the last accepted updateVisit stored.
        // Before that the coordinates are 0.0 and tripCode is null.
        RouteDialog.show(465, visitId, pendingId, latitude, longitude, tripCode, true, i > 0, this.getChildFragmentManager(), getActivity());
    }

    @Override
    public void onVisitMoved(int visitId, int visitType, int duration, int startIndex, String note, boolean showNotes) {
        // The dialog receives the day's template flag, so dayData must be non-null here.
        boolean isTemplate = dayData.isTemplate;
        Bundle args = PoiDialogFragment.createArguments(21000, visitId, -1, -1, -1, -1,
                showNotes, duration, -500.0, -500.0, visitType,
                note, null, null, -1, startIndex, -1, -1, true, false, isTemplate);
        PoiDialogFragment.showDialog(args, this.getChildFragmentManager());
    }

    @Override
    public void onRatePoi(int visitId) {
        RateReviewDialog.newInstance(visitId, this.getChildFragmentManager());
    }

    @Override
    public void onRemoveVisit(int visitId) {
        PoiReviewListDialog.showPoiListDialog(visitId, false, this.getChildFragmentManager());
    }

    @Override
    public void onNegativeBtnClick(int requestId, String dialogCode, Object data) {
        super.onNegativeBtnClick(requestId, dialogCode, data);
        // Only the delete-visit confirmation with a non-blank code is handled; for other dialogs,
        // only the base class runs.
        if (requestId == R.string.Do_you_want_to_delete_this_visit_from_your_trip__ && !AppUtils.isBlank(dialogCode)) {
            // The code joins a visit id and a travel mode id with "---###---", so "42---###---3"
            // queues removal of visit 42 with mode 3.
            String[] codes = AppUtils.nonNullOr(dialogCode, "").split("---###---");
            int visitId = AppUtils.parseIntObject(codes[0]);
            if (visitId > 0) {
                int travelModeId = AppUtils.parseIntObject(codes[1]);
                AppExecutors.runDisk(new RemoveVisitTask(this, visitId, travelModeId, true));
            } else if (viewModel != null) {
                AppExecutors.runDual(new GuideBackgroundTask((AppContextViewModel) viewModel.getRepository(false), dayNumber, dayData, loading, 2));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, or no "dayNumber" key, the fragment shows day 1.
        this.dayNumber = args != null ? args.getInt("dayNumber", 1) : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.itinerary_day_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView = view.findViewById(R.id.recyclerViewList);
        RecyclerSetup.configureRecyclerView(this.recyclerView, true, 2, this.getContext());

        // 70 dp converted to pixels for the screen density, for example 210 px at density 3.0.
        int imagesOffset = (int) AppUtils.dpToPx(70, getResources().getDisplayMetrics());
        int dimenOffset = (int) getResources().getDimension(R.dimen.dip_margin_left_nav);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(imagesOffset, dimenOffset, 1), -1);
        // The adapter reports clicks to DayActions, which passes type 0 work back to this
        // fragment.
        this.adapter = new ItineraryDayAdapter(this.actions);
        this.adapter.typeface = FontCache.getSubjectsFont(this.getContext());
        this.recyclerView.setAdapter(this.adapter);
        StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(this.adapter, this.getResources().getDimension(R.dimen.edge_length), 783);
        this.recyclerView.removeItemDecoration(headerDecoration);
        this.recyclerView.addItemDecoration(headerDecoration, 0);

        sessionStore = (ServiceViewModelFactory) GuideUtilsKt.obtainActivityViewModel(ServiceViewModelFactory.class, getActivity());
        itineraryViewModel = (ItineraryViewModel) GuideUtilsKt.obtainActivityViewModel(ItineraryViewModel.class, getActivity());
        ((ItineraryRepository) itineraryViewModel.getLiveData(true)).e(getActivity(), tripObserver);
        viewModel = (ItineraryViewModelFactory) GuideUtilsKt.obtainFragmentViewModel(ItineraryViewModelFactory.class, this);
        ((AppContextViewModel) viewModel.getRepository(true)).e(getViewLifecycleOwner(), dayObserver);
        presenter = VccViewModel.bindObserver(visitObserver, getActivity());
    }

    @Override
    public void onDestroy() {
        // Each observer is removed from its view model before either reference is nulled.
        // RemoveVisitTask and the kind 0 observer check viewModel for null before reloading.
        super.onDestroy();
        AppUtils.clearListHeaders(recyclerView);
        recyclerView = null;
        AppUtils.stopIfCancellable(adapter);
        adapter = null;
        BaseViewModel.removeObserverFromRepository(viewModel, dayObserver);
        viewModel = null;
        dayObserver = null;
        BaseViewModel.removeObserverFromRepository(presenter, visitObserver);
        presenter = null;
        visitObserver = null;
        BaseViewModel.removeObserverFromRepository(itineraryViewModel, tripObserver);
        itineraryViewModel = null;
        tripObserver = null;
        sessionStore = null;
        actions = null;
        dayData = null;
        tripCode = null;
    }
}
