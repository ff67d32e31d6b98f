/*
 * Routes clicks from the chat dialog's buttons to one of five actions, chosen by the kind given at
 * construction: back, toggle edit mode, jump to the newest message, send the typed text, or open
 * the photo picker. Each instance holds the ConversationDialog it was made for and reads or
 * changes that dialog's views and fields directly. Sending writes a ChatMessage to Firestore and
 * passes completion to ChatCompleteListener kind 0.
 */
package app.chat4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat2.ChatMessage;

import app.guide.utils.GuideUtilsKt;

import app.firebase.CallbackAdapter;

import app.query.CursorQuery;

import app.tasks.UrlBuilder;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Date;

/**
 * One class serves several buttons; ConversationDialog.onViewCreated creates it with kinds 0 to 4,
 * one per button.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final int kind;
    public final ConversationDialog dialog;

    public ChatClickListener(ConversationDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ConversationDialog dialog = this.dialog;
                // In edit mode, back only leaves edit mode; a second press then dismisses the
                // dialog.
                if (dialog.isEditing) {
                    dialog.setEditing(false);
                } else {
                    dialog.dismiss();
                }
                break;
            }

            case 1: {
                ConversationDialog dialog = this.dialog;
                dialog.setEditing(!dialog.isEditing);
                break;
            }

            case 2: {
                ConversationDialog dialog = this.dialog;
                // Skipped when the fragment is no longer usable, so detached views are not
                // touched.
                if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    RecyclerView recycler = dialog.recyclerView;
                    if (recycler != null && recycler.getAdapter() != null) {
                        // The newest message is the last adapter item, because messages are loaded
                        // in ascending createdAt order.
                        int lastPosition = dialog.recyclerView.getAdapter().getItemCount() - 1;
                        dialog.recyclerView.smoothScrollToPosition(lastPosition);
                        // 8 is View.GONE, so the jump button disappears and leaves no space once
                        // the list scrolls down.
                        dialog.goToBottomParent.setVisibility(8);
                    }
                }
                break;
            }

            case 3: {
                FirebaseFirestore firestore = FirebaseFirestore.getInstance();
                ChatMessage messageData = new ChatMessage();
                ConversationDialog dialog = this.dialog;
                // The text is captured here, before the input is cleared below, so clearing cannot
                // change the message being sent.
                String content = dialog.messageInput.getText().toString();
                messageData.text = content;
                messageData.type = 0;
                StringBuilder sb = new StringBuilder();
                String senderId = UrlBuilder.buildString(dialog.userId, "", sb);
                messageData.creatorID = senderId;
                // A new message starts as not delivered and is stamped with the device clock; that
                // createdAt value sets its place in the messages query, which is ordered by it.
                messageData.delivered = false;
                Date now = new Date();
                messageData.createdAt = now;

                // The message is added to the open thread's messages subcollection; on completion,
                // ChatCompleteListener kind 0 updates the thread's last-message fields.
                firestore.collection("apps/cosmos_guides/threads/" + dialog.threadId + "/messages").add(messageData)
                        .addOnFailureListener(new CallbackAdapter(16))
                        .addOnCompleteListener(new ChatCompleteListener(dialog, 0));
                // The input is cleared as soon as the write is queued, without waiting for it to
                // finish.
                dialog.messageInput.setText("");
                break;
            }

            // Kind 4, from the add button, and any other kind open the dialog's photo picker.
            default: {
                ConversationDialog dialog = this.dialog;
                CursorQuery.launchFrom(dialog.photoPicker, dialog);
                break;
            }
        }
    }
}
