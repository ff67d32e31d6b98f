/*
 * Base list dialog driven by an AppViewModel. Once the dialog view exists, it finds the
 * RecyclerView and by default sets a linear layout with decoration. It then attaches the adapter
 * from createAdapter, with itself as event handler, and observes the view model's repository
 * through dataObserver. By default the view model is shared with the activity, except for
 * AgendaListDialog, which gets one owned by this fragment. Lists reach the screen through
 * updateList, which also toggles an optional empty view. onDestroy removes the observer and drops
 * the view, adapter and model.
 */
package app.dialogs3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import java.util.List;

import calendar2.AgendaListDialog;
import app.concurrent.AppExecutors;
import app.calendar.DateChangeListener;
import app.cosmos.util.RecyclerSetup;
import app.guide.article.MapDataTask;
import app.guide.utils.GuideUtilsKt;
import app.util2.AppUtils;
import viewmodel.AppViewModel;
import viewmodel.BaseViewModel;
import observers.ObserverUtils;
import ui.list.BaseListAdapter;
import ui.list.Consumer2;
import ui.list.Identifiable;

public abstract class GenericListFragment<INPUT_DATA, DATA extends Identifiable, OUTPUT_DATA_LIST extends List, VIEW_MODEL extends AppViewModel, ADAPTER extends BaseListAdapter, RECYCLER_VIEW extends RecyclerView> extends ActionDialogFragment implements Consumer2
{
	public RecyclerView recyclerView;
	public View emptyView;
	public AppViewModel viewModel;
	public BaseListAdapter adapter;
	public DateChangeListener dataObserver;

	/**
	 * The observer is built here so it already exists when onViewCreated registers it.
	 */
	public GenericListFragment()
	{
		this.dataObserver = new DateChangeListener(this, 14);
	}

	public abstract BaseListAdapter createAdapter(Consumer2 eventHandler);

	public abstract Object getExtraArg();

	public abstract Class getViewModelClass();

	/**
	 * Decides both which scope supplies the view model and which lifecycle owner the observer is
	 * bound to.
	 */
	public boolean usesActivityScope()
	{
		return !(this instanceof AgendaListDialog);
	}

	public int getLayoutRes()
	{
		return R.layout.recycler_view_dialog_center;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(getLayoutRes(), container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		this.recyclerView = findRecyclerView(view);
		this.initViews(view);
		this.setupLayoutManager();
		this.adapter = this.createAdapter(this);
		this.recyclerView.setAdapter(adapter);
		FragmentActivity activity = this.getActivity();
		AppViewModel vModel;
		// With activity scope the observer follows the activity's lifecycle and would outlive this
		// dialog, so onDestroy removes it explicitly.
		if (usesActivityScope())
		{
			vModel = (AppViewModel)GuideUtilsKt.obtainActivityViewModel(this.getViewModelClass(), activity);
			vModel.getRepository(true).observe(activity, dataObserver);
			this.viewModel = vModel;
		}
		else
		{
			vModel = ((AppViewModel)GuideUtilsKt.obtainFragmentViewModel(this.getViewModelClass(), this));
			vModel.getRepository(true).observe(this, dataObserver);
			this.viewModel = vModel;
		}
		// Initial load runs in the background unless the subclass supplies no extra argument
		if (this.viewModel.shouldRefreshOnLoad() && !(this instanceof ExtraDataListFragment))
		{
			// The extra argument and the repository, cast to BaseViewModel, are handed to a
			// MapDataTask run through AppExecutors.runSingle.
			Object extra = this.getExtraArg();
			BaseViewModel baseViewModel = (BaseViewModel)this.viewModel.repository;
			AppExecutors.runSingle(new MapDataTask(baseViewModel, extra, 9));
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Every field is nulled after release, so the destroyed fragment keeps no references to
		// the view, adapter, model or observer.
		AppUtils.clearListHeaders(this.recyclerView);
		this.recyclerView = null;
		AppUtils.stopIfCancellable(this.adapter);
		this.adapter = null;
		ObserverUtils.removeObserverFromRepository(viewModel, dataObserver);
		this.viewModel = null;
		dataObserver = null;
	}

	public void initViews(View view)
	{
	}

	public RecyclerView findRecyclerView(View view)
	{
		return (RecyclerView)view.findViewById(R.id.recyclerViewList);
	}

	public void setupLayoutManager()
	{
		int spanCount = this.getSpanCount();
		Context context = this.getContext();
		// The span count only reaches the decoration; the layout manager is always a single-column
		// LinearLayoutManager. A non-null context is required, so this runs only while the
		// fragment is attached.
		this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
		RecyclerSetup.setupDecoration(this.recyclerView, context.getResources(), true, spanCount);
	}

	public int getSpanCount()
	{
		return 1;
	}

	public void updateList(List newList)
	{
		// Updates that arrive once the fragment is no longer usable are dropped before they touch
		// the views.
		if (GuideUtilsKt.isFragmentUnavailable(this))
		{
			return;
		}
		if (this.emptyView != null)
		{
			this.emptyView.setVisibility((AppUtils.isEmptyList(newList)) ? 0/*View.VISIBLE*/ : 8/*View.GONE*/);
		}
		this.adapter.submitList(newList, null);
	}

	public final void reloadData()
	{
		viewModel.refreshRepository();
	}
}
