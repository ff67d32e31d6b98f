/*
 * Binds sync and delete state onto a chat bubble row after the parent's bubble binding. The sync
 * icon appears only for pinned messages not marked deleted. It is coloured mainColor when uploaded
 * equals 1 and light grey otherwise. The delete button shows only when a message is both pinned
 * and deleted, so the two controls are never visible together.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import app.chat.Conversation;
import app.chat3.PictureDeleter;
import app.support.ResourceHolder;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;
import compat.ColorCompat;

public final class SyncViewHolder extends ChatBubbleViewHolder {

    public final TextView iconSyncView;
    public final WaitingButton deleteButton;
    public final int mainColor;
    public final int lightGreyColor;


    public SyncViewHolder(View itemView, PictureDeleter pictureDeleter) {
        super(itemView, pictureDeleter);
        iconSyncView = itemView.findViewById(R.id.iconSyncTV);
        deleteButton = itemView.findViewById(R.id.deleteWaitingBtn);
        deleteButton.setWaitingTask(new ResourceHolder(this, pictureDeleter));
        this.mainColor = ColorCompat.getColor(itemView.getContext(), R.color.mainColor);
        this.lightGreyColor = ColorCompat.getColor(itemView.getContext(), R.color.ultraLightGreyColor);
    }


    @Override
    public final void bindBubble(Conversation conversation, String selectedHeaderText) {
        super.bindBubble(conversation, selectedHeaderText);
        if (!conversation.isPinned || conversation.isDeleted) {
            iconSyncView.setVisibility(View.GONE);
        } else {
            iconSyncView.setVisibility(View.VISIBLE);
            // Any uploaded value other than 1 falls back to the light grey colour.
            iconSyncView.setTextColor(conversation.uploaded == 1 ? mainColor : lightGreyColor);
        }

        if (deleteButton != null) {
            deleteButton.setVisibility(conversation.isPinned && conversation.isDeleted ? View.VISIBLE : View.GONE);
        }
    }

}
