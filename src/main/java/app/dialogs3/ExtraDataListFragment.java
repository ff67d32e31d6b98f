/*
 * A GenericListFragment variant with no input type and a plain RecyclerView, whose extra argument
 * is always null. GenericListFragment also skips its background initial load for instances of this
 * class.
 */
package app.dialogs3;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import viewmodel.AppViewModel;
import ui.list.BaseListAdapter;
import ui.list.Identifiable;

public abstract class ExtraDataListFragment<ITEM extends Identifiable, OUTPUT_DATA extends List, VIEW_MODEL extends AppViewModel, ADAPTER extends BaseListAdapter> extends GenericListFragment<Void, ITEM, OUTPUT_DATA, VIEW_MODEL, ADAPTER, RecyclerView>
{
	@Override
	public final Object getExtraArg()
	{
		return null;
	}
}
