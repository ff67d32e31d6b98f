/*
 * Routes clicks on a rate-visit row to one of three actions, chosen by the mode fixed at
 * construction. The row's place data is read from the shared holder at click time, so the listener
 * follows the holder when it is rebound. Each action casts the delegate's target to
 * ItineraryFragment, so the callback must wrap that fragment. Mode 0 opens a place list dialog or
 * queues an itinerary sync, mode 1 opens the rating dialog, and any other mode queues a guide task
 * on the disk executor.
 */
package app.itinerary.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velbevik.view.itinerary.ItineraryFragment;

import app.concurrent.AppExecutors;
import app.delegate.DelegatingCallback;
import app.dialogs3.ActionDialogFragment;
import app.guide3.GuideTaskRunner;
import app.review.dialog.RateReviewDialog;
import itinerary.dialogs.PlaceListDialog;
import itinerary2.ItinerarySyncTask;

public final class ItemClickListener implements View.OnClickListener
{
	/**
	 * Modes passed by RateVisitViewHolder. onClick treats any value other than 0 and 1 as
	 * noCardItemClick, so the constant 2 is only a label.
	 */
	static final int askFriendsItemClick = 0;
	static final int reviewItemClick = 1;
	static final int noCardItemClick = 2;

	public final RateVisitViewHolder holder;
	public final int mode;
	public final DelegatingCallback listener;

	public ItemClickListener(RateVisitViewHolder holder, final DelegatingCallback listener, int mode)
	{
		this.mode = mode;
		this.holder = holder;
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{
		switch (mode)
		{
			case askFriendsItemClick:
				askFriendsItemClick();
				break;
			case reviewItemClick:
				reviewItemClick();
				break;

			default:
				noCardItemClick();
				break;
		}
	}

	private void askFriendsItemClick()
	{
		// Copied into locals so the background task receives the values as they stood at the
		// moment of the tap.
		final RateVisitViewHolder holder = this.holder;
		final int placeId = holder.id;
		final int dayPeriod = holder.dayPeriod;
		final int dayNumber = holder.dayNumber;
		final int slot = holder.slot;
		final boolean traveled = holder.pinned;
		final String comment = holder.title;

		final ItineraryFragment listener = (ItineraryFragment) this.listener.target;
		// Taps are ignored while the fragment is refreshing.
		if (listener.isRefreshing) return;

		// An id of -8 opens the place list instead of syncing, any other negative id does nothing,
		// and ids of 0 or more queue an ItinerarySyncTask.
		if (placeId == -8)
		{
			final FragmentManager fm = listener.getChildFragmentManager();
			// Any dialog already shown under the same tag is removed first, so repeated taps leave
			// a single dialog.
			ActionDialogFragment.removeFragmentByTag(fm, PlaceListDialog.class.toString());
			final PlaceListDialog placeListDialog = new PlaceListDialog();
			final Bundle args = new Bundle();
			args.putInt("facebook-session", 55300);
			placeListDialog.setArguments(args);

			placeListDialog.show(fm, PlaceListDialog.class.toString());
		} else if (placeId > -1)
		{
			final ItinerarySyncTask syncTask = new ItinerarySyncTask(listener, dayNumber, dayPeriod, placeId, traveled, slot, comment);
			// The sync runs on the disk executor, off the main thread.
			AppExecutors.runDisk(syncTask);
		}
	}

	private void noCardItemClick()
	{
		final DayItemHolder holder = this.holder;
		final int placeId = holder.id;
		final int dayPeriod = holder.dayPeriod;

		final ItineraryFragment listener = (ItineraryFragment) this.listener.target;
		// This path has no isRefreshing check; the task gets the place id, the fragment, the day
		// period and a fixed 4.
		final GuideTaskRunner addSpecificTaskRunner = new GuideTaskRunner(placeId, listener, dayPeriod, 4);
		AppExecutors.runDisk(addSpecificTaskRunner);
	}

	private void reviewItemClick()
	{
		final int placeId = holder.id;
		final ItineraryFragment listener = (ItineraryFragment) this.listener.target;
		if (listener.isRefreshing) return;

		// The rating dialog is attached to the fragment's child manager, so it belongs to that
		// fragment.
		RateReviewDialog.newInstance(placeId, listener.getChildFragmentManager());
	}
}
