/*
 * Wraps a row's description text view, removing any line limit and ellipsis so the full text
 * shows; the empty constructor leaves the field null.
 */
package app.itinerary.ui;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

public final class DescriptionViewHolder
{
	public TextView descriptionText;

	public DescriptionViewHolder(View view)
	{
		descriptionText = view.findViewById(R.id.descriptionTV);
		descriptionText.setMaxLines(Integer.MAX_VALUE);
		descriptionText.setEllipsize(null);
	}

	public DescriptionViewHolder()
	{
	}
}
