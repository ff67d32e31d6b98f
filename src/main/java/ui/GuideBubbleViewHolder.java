/*
 * Message holder that passes its view and selection straight to MessageViewHolder.
 */
package ui;

import android.view.View;

import app.chat3.PictureDeleter;

public class GuideBubbleViewHolder extends MessageViewHolder {

	public GuideBubbleViewHolder(View itemView, PictureDeleter selection) {
		super(itemView, selection);
	}
}
