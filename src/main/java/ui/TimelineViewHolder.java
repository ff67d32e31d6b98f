/*
 * Chat bubble holder that adds nothing of its own and serves as the base NameViewHolder extends.
 */
package ui;

import android.view.View;

import app.chat3.PictureDeleter;

public class TimelineViewHolder extends ChatBubbleViewHolder {

    public TimelineViewHolder(View itemView, PictureDeleter pictureDeleter) {
        super(itemView, pictureDeleter);
    }

}
