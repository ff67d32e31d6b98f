/*
 * Older list dialog base. The subclass supplies the adapter and items, and the inflated view's
 * RecyclerView is laid out by RecyclerSetup with getColumnCount columns. After the adapter is
 * attached, an OwnerBinder is created for this fragment and given the view lifecycle owner and
 * dataObserver. onDestroy calls the binder with the observer again, then releases the binder, list
 * and adapter.
 */
package app.dialogs3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.calendar.DateChangeListener;
import app.cosmos.util.RecyclerSetup;
import app.util2.AppUtils;
import ui.list.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class LegacyListFragment<OUTPUT_DATA extends List, ADAPTER extends BaseListAdapter, RECYCLER_VIEW extends RecyclerView> extends ActionDialogFragment
{
	public RecyclerView recyclerView;
	public OwnerBinder lifecycleBinder;
	public BaseListAdapter adapter;
	public DateChangeListener dataObserver;

	public LegacyListFragment()
	{
		this.dataObserver = new DateChangeListener(this, 13);
	}

	public abstract BaseListAdapter createAdapter();

	public abstract ArrayList getItemList();

	public int getLayoutRes()
	{
		return R.layout.recycler_view_dialog_center;
	}

	public int getColumnCount()
	{
		return 1;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without attaching to the container, since the dialog framework adds the view
		// itself.
		return inflater.inflate(this.getLayoutRes(), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		this.recyclerView = ((RecyclerView)view.findViewById(R.id.recyclerViewList));
		this.setupRecyclerView();
		BaseListAdapter adapterObj = this.createAdapter();
		this.adapter = adapterObj;
		this.recyclerView.setAdapter(adapterObj);
		this.lifecycleBinder = new OwnerBinder(this);
		this.lifecycleBinder.e(this.getViewLifecycleOwner(), this.dataObserver);
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// The binder exists only if onViewCreated ran, so a fragment destroyed without a view
		// skips this call.
		if (this.lifecycleBinder != null)
		{
			this.lifecycleBinder.j(this.dataObserver);
		}
		this.dataObserver = null;
		this.lifecycleBinder = null;
		AppUtils.clearListHeaders(recyclerView);
		this.recyclerView = null;
		AppUtils.stopIfCancellable(this.adapter);
		this.adapter = null;
	}

	public void setupRecyclerView()
	{
		RecyclerSetup.setupLayout(this.recyclerView, true, this.getColumnCount(), this.getContext());
	}
}
