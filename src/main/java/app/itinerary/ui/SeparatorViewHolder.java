/*
 * Holds the two views of a separator row, an empty-header image and a text view, looked up once so
 * they can be reused on every bind.
 */
package app.itinerary.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;

public final class SeparatorViewHolder extends RecyclerView.ViewHolder
{
	public final View emptyHeaderImage;
	public final TextView separatorText;

	public SeparatorViewHolder(View view)
	{
		super(view);

		emptyHeaderImage = view.findViewById(R.id.emptyHeaderIV);
		separatorText = view.findViewById(R.id.separatorLL);
	}
}
