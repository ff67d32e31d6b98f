/*
 * Gives DiffUtil list sizes and item comparisons for one of two list kinds, chosen by the
 * constructor and fixed in mode. The two-argument constructor sets mode 0, over ArrayLists of
 * Identifiable items. The no-argument constructor sets mode 1, which casts both lists to
 * LinkedLists of Invitee. Every method branches on mode in the same way, so the lists' runtime
 * types must match the mode or the casts throw.
 */
package app.poi3;

import androidx.recyclerview.widget.DiffUtil;

import app.flight.alert.Invitee;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedList;

public class ListDiffCallback
		extends DiffUtil.Callback
{
	// 0: lists of Identifiable items, 1: lists of Invitee items
	public final int      mode;
	public AbstractList oldList;
	public AbstractList newList;


	/**
	 * Leaves both lists null. The caller must assign LinkedLists of Invitee to oldList and newList
	 * before DiffUtil calls any method.
	 */
	public ListDiffCallback( )
	{
		this.mode = 1;
	}


	/**
	 * Mode 0 relies on the items' equals. Mode 1 treats invitees whose toString texts are equal
	 * ignoring case as unchanged, so "Ann" and "ANN" count as the same content.
	 */
	@Override
	public boolean areContentsTheSame( int oldItemPosition, int newItemPosition )
	{
		if(this.mode == 0)
		{
			ArrayList<Identifiable> oldList = (ArrayList<Identifiable>) this.oldList;
			ArrayList<Identifiable> newList = (ArrayList<Identifiable>) this.newList;
			Identifiable            oldItem = oldList.get(oldItemPosition);
			Object                  newItem = newList.get(newItemPosition);
			return oldItem.equals(newItem);
		}
		LinkedList<Invitee> oldList = (LinkedList<Invitee>) this.oldList;
		LinkedList<Invitee> newList = (LinkedList<Invitee>) this.newList;
		Invitee             oldItem = oldList.get(oldItemPosition);
		Invitee             newItem = newList.get(newItemPosition);
		return oldItem.toString( ).equalsIgnoreCase(newItem.toString( ));
	}

	public ListDiffCallback( ArrayList oldList, ArrayList newList )
	{
		this.mode = 0;
		this.oldList = oldList;
		this.newList = newList;
	}


	/**
	 * Items match by id: getId in mode 0, the id field in mode 1. DiffUtil asks areContentsTheSame
	 * only for pairs that match here.
	 */
	@Override
	public final boolean areItemsTheSame( int oldItemPosition, int newItemPosition )
	{
		if(this.mode == 0)
		{
			ArrayList<Identifiable> oldList = (ArrayList<Identifiable>) this.oldList;
			ArrayList<Identifiable> newList = (ArrayList<Identifiable>) this.newList;
			Identifiable            oldItem = oldList.get(oldItemPosition);
			Identifiable            newItem = newList.get(newItemPosition);
			return oldItem.getId( ) == newItem.getId( );
		}
		LinkedList<Invitee> oldList = (LinkedList<Invitee>) this.oldList;
		LinkedList<Invitee> newList = (LinkedList<Invitee>) this.newList;
		Invitee             oldItem = oldList.get(oldItemPosition);
		Invitee             newItem = newList.get(newItemPosition);
		return oldItem.id == newItem.id;
	}

	/**
	 * Both modes return null, so no partial-change payload is offered for changed items.
	 */
	@Override
	public final Object getChangePayload( int oldItemPosition, int newItemPosition )
	{
		switch(this.mode)
		{
			case 0:
				return null;
			default:
				return null;
		}
	}


	@Override
	public final int getNewListSize( )
	{
		switch(this.mode)
		{
			case 0:
				ArrayList<Identifiable> newUsers = (ArrayList<Identifiable>) this.newList;
				return newUsers.size( );
			default:
				LinkedList<Invitee> newInvitees = (LinkedList<Invitee>) this.newList;
				return newInvitees.size( );
		}
	}


	@Override
	public final int getOldListSize( )
	{
		switch(this.mode)
		{
			case 0:
				ArrayList<Identifiable> oldUsers = (ArrayList<Identifiable>) this.oldList;
				return oldUsers.size( );
			default:
				LinkedList<Invitee> oldInvitees = (LinkedList<Invitee>) this.oldList;
				return oldInvitees.size( );
		}
	}
}
