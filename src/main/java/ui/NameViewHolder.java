/*
 * Extends the timeline bubble binding with a sender icon and name. After the parent binds the
 * bubble, the icon is hidden for the owner's messages and otherwise shown with a letter chosen by
 * isHidden. The name is hidden for selected items and otherwise set from the title.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import app.chat.Conversation;
import app.chat3.PictureDeleter;
import com.globus.cosmos.guides.R;
import utils.AppUtils;

public final class NameViewHolder extends TimelineViewHolder {

    public final TextView userNameView;
    public final TextView defaultIconView;


    public NameViewHolder(View itemView, PictureDeleter pictureDeleter) {
        super(itemView, pictureDeleter);
        userNameView = itemView.findViewById(R.id.userNameTV);
        defaultIconView = itemView.findViewById(R.id.defaultIcon);
    }

    @Override
    public final void bindBubble(Conversation conversation, String selectedHeaderText) {
        super.bindBubble(conversation, selectedHeaderText);
        if (conversation.isOwner) {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            defaultIconView.setVisibility(View.INVISIBLE);
        } else {
            defaultIconView.setText(conversation.isHidden ? "\u023D" : "R");
            defaultIconView.setVisibility(View.VISIBLE);
        }

        if (conversation.isSelected) {
            userNameView.setVisibility(View.GONE);
        } else {
            // setTextOrHide receives the title directly, so its handling of an empty or null title
            // decides whether the name shows.
            AppUtils.setTextOrHide(userNameView, conversation.title);
        }

    }

}
