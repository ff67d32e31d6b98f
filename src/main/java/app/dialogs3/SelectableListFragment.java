/*
 * ItemDelegate base for lists where tapping a row selects it. onSelect forwards to the abstract
 * onItemSelected, and events come from an ActionHandler created for this fragment.
 */
package app.dialogs3;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionHandler;
import app.adapter2.BaseViewHolder;
import adapters.ItemDelegate;
import ui.list.Consumer2;
import ui.list.Identifiable;

public abstract class SelectableListFragment<INPUT_DATA, OUTPUT_DATA extends Identifiable> extends ItemDelegate<INPUT_DATA, OUTPUT_DATA, BaseViewHolder, Consumer2, RecyclerView>
{
	public void onSelect(OUTPUT_DATA item)
	{
		this.onItemSelected(item);
	}

	public abstract void onItemSelected(Identifiable item);

	@Override
	public Consumer2 createEventHandler()
	{
		return new ActionHandler(this, 8);
	}
}
