/*
 * Holds the views of a row showing other users: a DescriptionViewHolder and a CreatorBadgeHolder
 * built over the same view, tag and other-user flex layouts, the content layout, and the
 * DayActions callbacks. loadTask and adapterPosition are not set here; they stay mutable for the
 * code that binds the row.
 */
package app.itinerary.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.concurrent.Future;

import app.ui.CreatorBadgeHolder;
import itinerary.DayActions;

public final class OtherUsersViewHolder extends RecyclerView.ViewHolder
{
	public final View contentLayout;
	public final FlexboxLayout tagLayout;
	public Future loadTask;
	public int adapterPosition;
	public final CreatorBadgeHolder attachmentHolder;
	public final DayActions callbacks;
	public final FlexboxLayout otherUserLayout;
	public final DescriptionViewHolder descriptionHolder;

	public OtherUsersViewHolder(View view, DayActions callbacks)
	{
		super(view);

		this.callbacks = callbacks;
		descriptionHolder = new DescriptionViewHolder(view);
		tagLayout = view.findViewById(R.id.tagFL);
		contentLayout = view.findViewById(R.id.contentLayoutLL);
		otherUserLayout = view.findViewById(R.id.otherUserFL);
		attachmentHolder = new CreatorBadgeHolder(view, 1);
	}
}
