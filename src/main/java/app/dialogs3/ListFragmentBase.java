/*
 * List dialog base whose data comes through a PhotoRequest helper. onViewCreated sets up the
 * RecyclerView and attaches the adapter built around createEventHandler. It then hands this
 * fragment and the observer to the helper's liveData and calls refreshData, which dispatches a
 * request on the helper. By default, UrlListDialog gets a fixed-size linear list with a separator
 * decoration, and other subclasses go through RecyclerSetup. Inside a ConstraintLayout the list
 * height is capped at 70% of the screen. onDestroy passes the observer to the helper and releases
 * the helper, list and adapter.
 */
package app.dialogs3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

import app.calendar.DateChangeListener;
import app.cosmos.util.RecyclerSetup;
import app.dialog3.UrlListDialog;
import app.picker.PickerListDialog;
import app.transport.SpacingItemDecoration;
import app.util2.AppUtils;
import app.background.task.PhotoRequest;
import contacts2.ContactListDialog;
import display.DisplayUtils;
import ui.list.BaseListAdapter;
import ui.list.Consumer2;

import java.util.ArrayList;
import java.util.List;

public abstract class ListFragmentBase<INPUT_DATA, OUTPUT_DATA, ADAPTER extends BaseListAdapter, RECYCLER_VIEW extends RecyclerView, I_EVENT extends Consumer2> extends ActionDialogFragment
{
	public RecyclerView recyclerView;
	public BaseListAdapter adapter;
	public PhotoRequest lifecycleHelper;
	public boolean autoLoad;
	public DateChangeListener observer;

	public ListFragmentBase()
	{
		// The helper and observer are created with the fragment so that onViewCreated can use them
		// straight away.
		this.lifecycleHelper = new PhotoRequest(this, 4);
		this.autoLoad = true;
		this.observer = new DateChangeListener(this, 12);
	}

	public void onItemsChanged(Object mergedItems)
	{
	}

	public abstract BaseListAdapter createAdapter(Consumer2 eventHandler);

	public abstract List getItemList();

	public abstract Consumer2 createEventHandler();

	/**
	 * By default this returns a new empty list for any input; subclasses that build rows from the
	 * input override it.
	 */
	public ArrayList createItemList(Object input)
	{
		return new ArrayList();
	}

	public int getLayoutRes()
	{
		return R.layout.recycler_view_dialog_center;
	}

	public boolean isSearchable()
	{
		return this instanceof UrlListDialog;
	}

	public boolean isLinearList()
	{
		return (this instanceof ContactListDialog);
	}

	public int getColumnCount()
	{
		return 1;
	}

	/**
	 * Final, unlike refreshData, so callers always get a plain request dispatch even when a
	 * subclass overrides refreshData.
	 */
	public final void refresh()
	{
		this.lifecycleHelper.dispatchRequest();
	}

	public void refreshData()
	{
		this.lifecycleHelper.dispatchRequest();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(this.getLayoutRes(), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		this.recyclerView = (RecyclerView)view.findViewById(R.id.recyclerViewList);
		this.setupRecyclerView();
		BaseListAdapter adapterObj = this.createAdapter(this.createEventHandler());
		this.adapter = adapterObj;
		this.recyclerView.setAdapter(adapterObj);
		this.lifecycleHelper.liveData.e(this, this.observer);
		// Goes through the overridable refreshData, so a subclass can change the first load.
		this.refreshData();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (this.lifecycleHelper != null)
		{
			this.lifecycleHelper.observe(this.observer);
		}
		this.lifecycleHelper = null;
		this.observer = null;

		AppUtils.clearListHeaders(recyclerView);
		this.recyclerView = null;
		AppUtils.stopIfCancellable(this.adapter);
		this.adapter = null;
	}

	public void setupRecyclerView()
	{
		if (isSearchable())
		{
			RecyclerView list = this.recyclerView;
			Context context = getContext();
			list.setHasFixedSize(true);
			list.setLayoutManager(new LinearLayoutManager(context));
			Resources resources = context.getResources();
			// Color 0 is fully transparent.
			list.setBackgroundColor(0);
			int separatorHeight = (int)resources.getDimension(R.dimen.icon_space_width_for_separator);
			int color = n1.a_2.getColor(list.getContext(), R.color.light_light_gray);
			// Index -1 appends the decoration after any existing ones.
			list.addItemDecoration(new SpacingItemDecoration(color, separatorHeight, 2), -1);
		}
		else
		{
			// The second argument is false only for PickerListDialog.
			RecyclerSetup.setupLayout(recyclerView, !(this instanceof PickerListDialog), getColumnCount(), getContext());
		}
		// Caps the list at 70% of the display height; for example, a 2400-pixel display gives a
		// 1680-pixel maximum. Lists under other parent layouts are left uncapped.
		if (this.recyclerView.getLayoutParams() instanceof ConstraintLayout.LayoutParams)
		{
			((ConstraintLayout.LayoutParams)this.recyclerView.getLayoutParams()).matchConstraintMaxHeight = ((int)(DisplayUtils.getDisplayMetrics(this.getContext()).heightPixels * 0.7));
		}
	}

	public void onListReady()
	{
	}
}
