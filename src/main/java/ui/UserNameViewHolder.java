/*
 * Message row that adds a sender name and a one-character icon on top of the guide bubble layout.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import com.globus.cosmos.guides.R;

import app.chat.Conversation;
import ui.list.Identifiable;
import util.AppUtils;

public final class UserNameViewHolder extends GuideBubbleViewHolder {

	public final TextView userNameView;

	// shows the R letter, or another glyph for hidden items
	public final TextView defaultIconView;

	public UserNameViewHolder(View itemView) {
		super(itemView, null);
		this.userNameView = itemView.findViewById(R.id.userNameTV);
		this.defaultIconView = itemView.findViewById(R.id.defaultIcon);
	}

	@Override
	public final void setItem(Identifiable identifiable) {
		Conversation conversation = (Conversation) identifiable;
		bindMessage(conversation);
	}

	@Override
	public final void bindMessage(Conversation item) {
		// The base date handling runs first, then the icon and name are set.
		super.bindMessage(item);
		final boolean isOwner = item.isOwner;
		// Owners get INVISIBLE rather than GONE, so the icon keeps its space; other items show R,
		// or the escaped character when hidden.
		if (isOwner) {
			defaultIconView.setVisibility(View.INVISIBLE);
		} else {
			final String letterToShow;
			if (item.isHidden) {
				letterToShow = "\u023d";
			} else {
				letterToShow = "R";
			}
			defaultIconView.setText(letterToShow);
			defaultIconView.setVisibility(View.VISIBLE);
		}
		// Selected items hide the name; for the rest setTextOrHide decides from title.
		if (item.isSelected) {
			userNameView.setVisibility(View.GONE);
		} else {
			AppUtils.setTextOrHide(userNameView, item.title);
		}
	}
}
