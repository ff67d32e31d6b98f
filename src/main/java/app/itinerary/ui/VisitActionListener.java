/*
 * Handles the three taps on a visit row, chosen by the mode VisitViewHolder passes: 0 for the
 * comment text, 1 for the whole row, and any other value for delete. Row and comment taps send
 * every place field of the holder to DayActions.updateVisit. Delete queues a RemoveVisitTask on
 * the disk executor, but only for callbacks of type 0.
 */
package app.itinerary.ui;

import android.view.View;
import android.widget.TextView;

import itinerary.DayActions;
import itinerary.ItineraryDayFragment;
import itinerary.RemoveVisitTask;
import app.concurrent.AppExecutors;

public final class VisitActionListener implements View.OnClickListener
{
	/**
	 * The numbering is not in order: 1 is the row and 0 is the comment, and 2 reaches
	 * deleteVisitClick through the default branch.
	 */
	private static final int viewClick = 1;
	private static final int commentClick = 0;

	public final VisitViewHolder holder;
	public final int mode;
	public final DayActions callbacks;

	public VisitActionListener(VisitViewHolder holder, DayActions callbacks, int mode)
	{
		this.mode = mode;
		this.holder = holder;
		this.callbacks = callbacks;
	}

	@Override
	public void onClick(View v)
	{

		switch (mode)
		{
			case viewClick:
				viewClick();
				break;
			case commentClick:
				commentClick();
				break;
			default:
				deleteVisitClick();
		}
	}

	private void viewClick()
	{
		final DayItemHolder holder = this.holder;
		// All eleven fields are read at tap time, so the values reflect whatever was last bound to
		// the holder.
		callbacks.updateVisit(holder.id, holder.dayPeriod, holder.dayNumber, holder.slot, holder.section,
			holder.minutes, holder.latitude, holder.longitude, holder.label, holder.pinned, holder.title);
	}

	private void commentClick()
	{
		final VisitViewHolder holder = this.holder;
		TextView commentText = holder.commentText;
		// Both offsets are -1 only when no text is selected, so a tap made while selecting comment
		// text does not also open the visit.
		if (commentText.getSelectionStart() == -1 && commentText.getSelectionEnd() == -1)
			callbacks.updateVisit(holder.id, holder.dayPeriod, holder.dayNumber, holder.slot, holder.section,
				holder.minutes, holder.latitude, holder.longitude, holder.label, holder.pinned, holder.title);
	}

	private void deleteVisitClick()
	{
		final DayItemHolder holder = this.holder;
		final int placeId = holder.id;
		final int dayPeriod = holder.dayPeriod;
		final DayActions callbacks = this.callbacks;
		// only callbacks of kind 0 are backed by an itinerary day fragment
		switch (callbacks.type)
		{
			case 0:
				final ItineraryDayFragment fragment = (ItineraryDayFragment) callbacks.owner;
				// The place id and day period identify the visit to remove, and the task runs off
				// the main thread.
				AppExecutors.runDisk(new RemoveVisitTask(fragment, placeId, dayPeriod, false));
				break;
			default:
				break;
		}
	}
}
