/*
 * Runs after a wall thread's last-read update succeeds and then updates the read status for the
 * same user, thread and message. It copies the four values at construction, so the follow-up write
 * uses the ids from the send that started it; a failure goes to a CallbackAdapter.
 */
package app.chat4;

import app.chat2.ChatThread2;

import app.firebase.CallbackAdapter;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ReadStatusSuccessListener implements OnSuccessListener {
    public final String threadId;
    public final int userId;
    public final boolean isWallMessage;
    public final String messageId;

    public ReadStatusSuccessListener(int userId, String threadId, String messageId, boolean isWallMessage) {
        this.threadId = threadId;
        this.userId = userId;
        this.isWallMessage = isWallMessage;
        this.messageId = messageId;
    }

    @Override
    public final void onSuccess(Object arg) {
        // The success value carries no data and is not used.
        Void result = (Void) arg;
        ChatThread2.updateReadStatus(this.threadId, this.userId, this.isWallMessage, this.messageId).addOnFailureListener(new CallbackAdapter(16));
    }
}
