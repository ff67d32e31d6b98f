/*
 * Sectioned selection list of RoomItem rows. Items flagged fromCache use the subject row layout
 * and other items the plain row. Picking an item reports its id with getCategoryId to an
 * IndexedSelectionListener host, parent fragment first and then activity, before the dialog
 * dismisses.
 */
package app.dialogs3;

import android.view.View;
import android.view.ViewGroup;

import com.globus.cosmos.guides.R;

import app.adapter2.BaseViewHolder;
import app.guide.utils.GuideUtilsKt;
import guides.items.IconItemHolder;
import trip.documents.RoomItem;
import ui.list.Consumer2;
import ui.list.Identifiable;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectItemListFragment extends SelectableListFragment<Void, RoomItem>
{
	@Override
	public BaseViewHolder createViewHolder(ViewGroup parent, int viewType, Consumer2 eventHandler)
	{
		View rowView = null;
		// View type 0 inflates the plain row and type 1 the subject row, matching the values from
		// getItemViewTypeForItem.
		if (viewType == 0)
		{
			rowView = GuideUtilsKt.inflateLayoutInto(parent, R.layout.list_view_v3_item);
		}
		else if (viewType == 1)
		{
			rowView = GuideUtilsKt.inflateLayoutInto(parent, R.layout.list_view_v3_item_subject);
		}
		return new IconItemHolder(rowView, eventHandler);
	}

	@Override
	public final boolean isSectioned()
	{
		return true;
	}

	@Override
	public final int getItemViewTypeForItem(Identifiable item)
	{
		return (((RoomItem)item).fromCache) ? 1 : 0;
	}

	@Override
	public final List getItemList()
	{
		return this.getItems();
	}

	public abstract int getCategoryId();

	public abstract ArrayList getItems();

	@Override
	public void onItemSelected(Identifiable selected)
	{
		RoomItem item = (RoomItem) selected;
		// The result is sent before dismiss, so the host receives it while this dialog is still
		// attached.
		this.notifyResult(this.getCategoryId(), item.id);
		this.dismiss();
	}

	public void notifyResult(int category, int id)
	{
		// If neither host implements IndexedSelectionListener, the selection is dropped silently.
		if (this.getParentFragment() instanceof IndexedSelectionListener)
		{
			((IndexedSelectionListener)this.getParentFragment()).onItemSelected(category, id);
		}
		else if (this.getActivity() instanceof IndexedSelectionListener)
		{
			((IndexedSelectionListener)this.getActivity()).onItemSelected(category, id);
		}
	}

}
