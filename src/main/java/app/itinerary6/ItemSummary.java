/*
 * Flattens one of seven kinds of list view holder into an immutable snapshot of flags, positions,
 * status texts and a picture record, so later code can read any holder the same way. Each
 * constructor copies its holder's fields into the shared slots, but the mapping differs per
 * holder: start may come from position, sortOrder, selectedIndex, pendingIndex or selected. A
 * slot's meaning therefore depends on the holder it came from. Holders without status data get
 * fixed defaults: enabled true, visible false, count 10, type -1 and null texts. findTitle reads
 * the title, then the section lists, which only the TripCardViewHolder and MyTripViewHolder
 * constructors fill.
 */
package app.itinerary6;

import java.util.ArrayList;

import app.poi3.GuideQueries;

import app.itinerary.holder.DestinationHolder;
import app.itinerary.holder.GuideCardHolder;
import app.itinerary.holder.MyTripViewHolder;
import app.itinerary.holder.PhotoTripSimpleViewHolder;
import app.itinerary.holder.PhotoTripViewHolder;
import app.itinerary.holder.SimpleTripViewHolder;
import app.itinerary.holder.TripCardViewHolder;

import app.transport2.PlaceItem;
import app.transport2.TripItem2;

import app.model.ItemRecord;

public final class ItemSummary
{
	public final boolean enabled;
	public final boolean visible;
	public final int start;
	public final int end;
	public final int count;
	public final int type;
	public final int kind;
	public final int mode;
	public final String title;
	public final String label;
	public final ItemRecord media;
	/**
	 * TripItem2 entries scanned by findTitle when mode is 5; only the TripCardViewHolder
	 * constructor sets this, so it stays null otherwise.
	 */
	public ArrayList sectionsA;
	/**
	 * PlaceItem entries scanned by findTitle when mode is 4; only the MyTripViewHolder constructor
	 * sets this.
	 */
	public ArrayList sectionsB;

	public ItemSummary(SimpleTripViewHolder holder)
	{
		enabled = true;
		visible = false;
		start = holder.position;
		end = start;
		mode = holder.itemCount;
		kind = holder.sortOrder;
		count = 10;
		type = - 1;
		title = null;
		label = null;
		// The picture is null whenever the holder has no trip.
		media = holder.trip != null ? holder.trip.picture : null;
	}

	public ItemSummary(TripCardViewHolder holder)
	{
		enabled = holder.flagged;
		visible = holder.selected;
		start = holder.position;
		end = start;
		mode = holder.itemCount;
		kind = holder.sortOrder;
		count = holder.type;
		type = holder.statusCode;
		title = holder.statusMessage;
		label = holder.statusTitle;
		media = holder.trip != null ? holder.trip.costInfo : null;
		sectionsA = holder.items;
	}

	public ItemSummary(MyTripViewHolder holder)
	{
		enabled = holder.flagged;
		visible = holder.selected;
		// Unlike the TripCardViewHolder mapping, sortOrder goes into start and position into mode
		// here.
		start = holder.sortOrder;
		end = start;
		mode = holder.position;
		kind = holder.itemCount;
		count = holder.type;
		type = holder.statusCode;
		title = holder.statusMessage;
		label = holder.statusTitle;
		media = holder.trip != null ? holder.trip.picture : null;
		sectionsB = holder.items;
	}

	public ItemSummary(PhotoTripViewHolder holder)
	{
		enabled = holder.isCollapsible();
		visible = holder.selected;
		start = holder.sortOrder;
		// This is the only constructor where end can differ from start, because it takes itemCount
		// instead of copying start.
		end = holder.itemCount;
		mode = holder.mode;
		kind = holder.kind;
		count = holder.type;
		type = holder.statusCode;
		title = holder.statusMessage;
		label = holder.statusTitle;
		media = holder.trip != null ? holder.trip.picture : null;
	}

	public ItemSummary(DestinationHolder holder)
	{
		enabled = holder.isCollapsible();
		visible = holder.loaded;
		start = holder.selectedIndex;
		end = start;
		mode = holder.mode;
		kind = holder.kind;
		count = holder.type;
		type = holder.statusCode;
		title = holder.statusMessage;
		label = holder.statusTitle;
		// The picture comes from guideInfo rather than from a trip.
		media = holder.guideInfo != null ? holder.guideInfo.picture : null;
	}

	public ItemSummary(GuideCardHolder holder)
	{
		enabled = true;
		visible = false;
		start = holder.pendingIndex;
		end = start;
		mode = 0;
		kind = holder.lastIndex;
		count = 10;
		type = - 1;
		title = null;
		label = null;
		media = holder.guideData != null ? holder.guideData.picture : null;
	}

	public ItemSummary(PhotoTripSimpleViewHolder holder)
	{
		enabled = true;
		visible = false;
		start = holder.selected;
		end = start;
		mode = holder.position;
		kind = holder.itemCount;
		count = 10;
		type = - 1;
		title = null;
		label = null;
		media = holder.trip != null ? holder.trip.picture : null;
	}

	// Falls back to the first non-empty section title for modes 5 and 4
	public final String findTitle()
	{
		String s = title;

		// The holder's own title wins unless GuideQueries.isEmptyOrGhostSku rejects it.
		if (! GuideQueries.isEmptyOrGhostSku(s)) return s;

		switch (mode)
		{
			case 5:
			{
				ArrayList list = sectionsA;

				if (list != null) for (Object obj1 : list)
				{
					// Every entry must be a TripItem2, or the cast throws ClassCastException; the
					// first title that passes the check is returned.
					if (! GuideQueries.isEmptyOrGhostSku(((TripItem2) obj1).title)) return ((TripItem2) obj1).title;
				}
			}
			break;
			case 4:
			{
				ArrayList list = sectionsB;

				if (list != null) for (Object obj1 : list)
				{
					if (! GuideQueries.isEmptyOrGhostSku(((PlaceItem) obj1).title)) return ((PlaceItem) obj1).title;
				}
			}
			break;
		}

		// Other modes, a null list, or no usable section title all give null.
		return null;
	}
}
