/*
 * Routes each click on the chat dialog's controls to one behaviour picked by the action code given
 * at construction: 0 back, 1 edit toggle, 2 jump to the newest message, 3 send, and any other
 * value opens the picture chooser. Every branch works on the shared ChatDialogFragment, and the
 * send branch hands its Firestore write to ChatTaskListener with action 0.
 */
package app.chat3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat2.ChatMessage;
import app.firebase.CallbackAdapter;
import app.guide.utils.GuideUtilsKt;
import app.media.CursorQuery;

import com.google.firebase.firestore.FirebaseFirestore;

public final class ChatClickListener implements View.OnClickListener {
    public final int action;
    public final ChatDialogFragment dialog;

    public ChatClickListener(ChatDialogFragment dialogFragment, int i) {
        this.action = i;
        this.dialog = dialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ChatDialogFragment dialog = this.dialog;
                // While editing, back only leaves edit mode; a second press then dismisses the
                // dialog.
                if (dialog.isEditing) {
                    dialog.setEditMode(false);
                    return;
                } else {
                    dialog.dismiss();
                    return;
                }
            }
            case 1: {
                ChatDialogFragment dialog = this.dialog;
                dialog.setEditMode(!dialog.isEditing);
                return;
            }
            case 2: {
                ChatDialogFragment dialog = this.dialog;
                if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    RecyclerView list = dialog.messageList;
                    if (list != null && list.getAdapter() != null) {
                        // The last index is count minus one, so with 10 messages the list scrolls
                        // to position 9 and the jump control is hidden (GONE).
                        int itemCount = dialog.messageList.getAdapter().getItemCount() - 1;
                        dialog.messageList.smoothScrollToPosition(itemCount);
                        dialog.goToBottomParent.setVisibility(8);
                    }
                }
                return;
            }
            case 3: {
                FirebaseFirestore instance = FirebaseFirestore.getInstance();
                ChatDialogFragment dialog = this.dialog;
                ChatMessage buildMessage = dialog.buildMessage();
                // buildMessage fills creator, time, device and voyage fields; only text and type
                // are set here.
                buildMessage.text = dialog.messageInput.getText().toString();
                buildMessage.type = 0;
                // The add runs asynchronously against the thread's messages collection; on
                // completion ChatTaskListener action 0 records the new document id as the thread's
                // last message.
                instance.collection("apps/cosmos_guides/account_threads/" + dialog.threadId + "/messages").add(buildMessage).addOnFailureListener(new CallbackAdapter(16)).addOnCompleteListener(new ChatTaskListener(dialog, 0));
                // The field is cleared as soon as the write is queued, not after it completes.
                dialog.messageInput.setText("");
                return;
            }
            default: {
                ChatDialogFragment dialog = this.dialog;
                CursorQuery.showPictureChooser(dialog.pictureLauncher, dialog);
                return;
            }
        }
    }
}
