/*
 * Shows one day's visits in a sticky-header recycler grid with drag handling through an
 * ItemTouchHelper. onCreate() reads the day number from the arguments. onViewCreated() builds the
 * list, adapter, decoration and touch helper, then registers dayListener on a fragment-scoped
 * repository and dateListener through VccViewModel. onDestroy() unregisters both listeners,
 * cancels the future and drops the references. The adapter reaches back to the fragment through
 * orderHolder.
 */
package visitorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.calendar.DateChangeListener;
import app.concurrent.AppExecutors;
import app.cosmos.util.RecyclerSetup;
import app.guide.ui.ChangeObserver;
import app.guide.utils.GuideUtilsKt;
import app.guides.visitorder.VisitOrderAdapter;
import app.guides.visitorder.VisitOrderItemTouchCallback;
import app.livedata.VccViewModel;
import app.location2.BaseFragment;
import app.poi3.Trip;
import app.ui.decoration.StickyHeaderDecoration;
import app.util2.AppUtils;
import app.viewmodel.base.BaseViewModel;
import app.viewmodel13.AppViewModelFactory;
import app.viewmodel13.AppContextViewModel;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.list.StickyListHeadersRecyclerGridView;

import java.util.concurrent.Future;

public class VisitOrderFragment extends BaseFragment {
	/**
	 * Defaults to day 1 when the arguments or the currentDayNumber key are missing.
	 */
	public int dayNumber;
	public AppViewModelFactory viewModelFactory;
	public VisitOrderAdapter adapter;
	public StickyListHeadersRecyclerGridView recyclerView;
	public Trip itinerary;
	public ChangeObserver dayListener = new ChangeObserver(this, 10);
	/**
	 * Passed to the adapter, giving it a back-reference to this fragment.
	 */
	public VisitOrderHolder orderHolder = new VisitOrderHolder(this);
	public ItemTouchHelper itemTouchHelper;
	public StickyHeaderDecoration decoration;
	public VccViewModel vccViewModel;
	public DateChangeListener dateListener = new DateChangeListener(this, 28);
	public Future future;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		dayNumber = args != null ? args.getInt("currentDayNumber", 1) : 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.visit_order_fragment, container, false);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppUtils.clearListHeaders(recyclerView);
		recyclerView = null;
		AppUtils.stopIfCancellable(adapter);
		adapter = null;
		orderHolder = null;
		itemTouchHelper = null;
		itinerary = null;
		decoration = null;
		// Each observer is removed before its view model reference is nulled; nulling first would
		// leave the observer registered.
		BaseViewModel.removeObserverFromRepository(viewModelFactory, dayListener);
		viewModelFactory = null;
		dayListener = null;
		BaseViewModel.removeObserverFromRepository(vccViewModel, dateListener);
		vccViewModel = null;
		dateListener = null;
		AppExecutors.cancel(future);
		future = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		StickyListHeadersRecyclerGridView rv = view.findViewById(R.id.recyclerViewList);
		recyclerView = rv;

		RecyclerSetup.configure(recyclerView, true, 2, getContext());
		recyclerView.setItemAnimator(null);
		adapter = new VisitOrderAdapter(orderHolder);
		recyclerView.setAdapter(adapter);

		// Field values outlive the view, so a decoration from an earlier view creation is removed
		// before a new one is made.
		if (decoration != null) {
			recyclerView.removeItemDecoration(decoration);
			decoration = null;
		}

		StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter, getResources().getDimension(R.dimen.edge_length), 783);
		this.decoration = decoration;

		recyclerView.removeItemDecoration(decoration);

		// Index 0 puts this decoration first among the list's decorations.
		recyclerView.addItemDecoration(this.decoration, 0);

		itemTouchHelper = new ItemTouchHelper(new VisitOrderItemTouchCallback(adapter));
		itemTouchHelper.attachToRecyclerView(recyclerView);

		ChangeObserver dayListener = this.dayListener;

		AppViewModelFactory factory = (AppViewModelFactory) GuideUtilsKt.obtainFragmentViewModel(AppViewModelFactory.class, this);
		((AppContextViewModel) factory.getRepository(true)).observe(getViewLifecycleOwner(), dayListener);
		viewModelFactory = factory;
		vccViewModel = VccViewModel.bindObserver(dateListener, getActivity());
	}
}
