/*
 * Binds a chat text message into a list row. It sets the text, colours it by the isPinned flag,
 * and picks a bubble background whose rounded corners depend on itemCount and layout direction.
 * The delete button shows only for pinned, deleted messages. setItem casts the list item to
 * Conversation and calls bindMessage, which runs the parent binding first.
 */
package ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.chat.Conversation;
import app.chat3.PictureDeleter;
import app.support.TypedHolder;
import app.util2.AppUtils;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.police.WaitingButton;
import compat.ColorCompat;
import ui.list.Identifiable;
import app.cosmos.util.AppUtils2;

public class MessageViewHolder extends ChatMessageViewHolder {

    public final TextView messageText;
    public final WaitingButton deleteButton;

    /**
     * Resolved once per holder so binding only chooses between them: ownColor for pinned messages,
     * otherColor otherwise.
     */
    public final int ownColor;
    public final int otherColor;


    public MessageViewHolder(View itemView, PictureDeleter pictureDeleter) {
        super(itemView);

        messageText = itemView.findViewById(R.id.msg_txt_tv);
        deleteButton = itemView.findViewById(R.id.deleteWaitingBtn);
        // The delete button may be absent from the layout, so it is null-checked here and again in
        // bindMessage.
        if (deleteButton != null) {
            deleteButton.setWaitingTask(new TypedHolder(this, pictureDeleter, 3));
        }

        this.ownColor = ColorCompat.getColor(itemView.getContext(), R.color.topBarTextIconColor);
        this.otherColor = ColorCompat.getColor(itemView.getContext(), R.color.darkGreyColor);
    }

    @Override
    public void setItem(Identifiable item) {
        bindMessage((Conversation) item);
    }

    @Override
    public void bindMessage(Conversation conversation) {
        super.bindMessage(conversation);
        final boolean isPinned = conversation.isPinned;
        final String text = conversation.text;
        messageText.setText(text);
        messageText.setTextColor(isPinned ? ownColor : otherColor);

        // isOther is passed to createCornerDrawable alongside the four corner flags and is true
        // exactly when the message is not pinned.
        boolean isOther = !isPinned;

        Drawable background = null;
        // itemCount picks the corner pattern: 1 keeps all four flags true, 4 and 2 each clear one
        // flag, and any other value clears two, mirrored for right-to-left. E.g. itemCount 2
        // passes true, true, false, true left-to-right and true, true, true, false right-to-left.
        if (conversation.itemCount == 1) {
            background = AppUtils2.createCornerDrawable(true, true, true, true, isOther, messageText.getContext());
        } else {

            if (conversation.itemCount == 4) {

                Context context = messageText.getContext();

                if (AppUtils.isRtl(context)) {
                    background = AppUtils2.createCornerDrawable(false, true, true, true, isOther, context);
                } else {
                    background = AppUtils2.createCornerDrawable(true, false, true, true, isOther, context);

                }

            } else if (conversation.itemCount == 2) {

                Context context = messageText.getContext();

                if (AppUtils.isRtl(context)) {
                    background = AppUtils2.createCornerDrawable(true, true, true, false, isOther, context);
                } else {
                    background = AppUtils2.createCornerDrawable(true, true, false, true, isOther, context);
                }

            } else {

                Context context = messageText.getContext();

                if (AppUtils.isRtl(context)) {
                    background = AppUtils2.createCornerDrawable(false, true, true, false, isOther, context);
                } else {
                    background = AppUtils2.createCornerDrawable(true, false, false, true, isOther, context);
                }
            }
        }

        messageText.setBackground(background);

        if (deleteButton != null) {
            // Both flags must be true; a pinned message that is not deleted hides the button.
            deleteButton.setVisibility(conversation.isPinned && conversation.isDeleted ? View.VISIBLE : View.GONE);
        }
    }

}
