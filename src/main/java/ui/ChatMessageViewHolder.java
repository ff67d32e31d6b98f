/*
 * Base holder for chat rows: bindMessage stores the Conversation in item and sets the time label,
 * and setItem casts to Conversation and goes through bindMessage so that subclass overrides run.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import app.adapter2.BaseViewHolder;
import app.chat.Conversation;
import com.globus.cosmos.guides.R;
import ui.list.Identifiable;
import util.AppUtils;

public abstract class ChatMessageViewHolder extends BaseViewHolder {

	public final TextView dateView;

	public ChatMessageViewHolder(View itemView) {
		super(itemView);
		dateView = itemView.findViewById(R.id.dateMsg);
	}

	@Override
	public void setItem(Identifiable identifiable) {
		Conversation conversation = (Conversation) identifiable;
		bindMessage(conversation);
	}

	public void bindMessage(Conversation item) {
		this.item = item;
		final boolean isOwner = item.isOwner;
		// Owner messages always hide the date; for the rest setTextOrHide decides from
		// formattedTime.
		if (isOwner) {
			dateView.setVisibility(View.GONE);
		} else {
			AppUtils.setTextOrHide(dateView, item.formattedTime);
		}

	}
}
