/*
 * Handles two kinds of result for ConversationDialog. Kind 0 receives the outcome of a Firestore
 * message write: on success it updates the thread's last-message state, and for wall threads it
 * then updates the read status through ReadStatusSuccessListener. Kinds 1 and 2 receive activity
 * results and hand the image Uri to a background TaskRunner. The onComplete path for kinds other
 * than 0 moves the list to its last item.
 */
package app.chat4;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import app.chat2.ChatThread2;

import app.concurrent.AppExecutors;

import app.guide.utils.GuideUtilsKt;

import app.tasks4.TaskRunner;

import app.firebase.CallbackAdapter;

import app.util2.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

/**
 * kind 0 handles completion of a sent message. Kinds 1 and 2 receive results through
 * onActivityResult(): 1 from the thread registration and 2 from the photo picker.
 */
public final class ChatCompleteListener implements OnCompleteListener, ActivityResultCallback<Object> {
    public final int kind;
    public final ConversationDialog dialog;

    public ChatCompleteListener(ConversationDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onActivityResult(Object arg) {
        switch (this.kind) {
            case 1:
                // -1 is Activity.RESULT_OK, so a cancelled or failed result does nothing.
                if (((ActivityResult) arg).getResultCode() == -1) {
                    Fragment fragment = this.dialog;
                    // The result itself carries no data that is used; the image Uri comes from
                    // AppUtils.getImageUri for the fragment's context.
                    Uri imageUri = utils.AppUtils.getImageUri(fragment.getContext());
                    AppExecutors.runBackground(new TaskRunner(fragment, imageUri, 7));
                }
                break;
            default:
                // For the photo picker the callback argument is the chosen Uri itself, passed on
                // unchanged.
                Uri imageUri = (Uri) arg;
                AppExecutors.runBackground(new TaskRunner(this.dialog, imageUri, 7));
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 0: {
                ConversationDialog dialog = this.dialog;
                // Nothing is updated if the write failed or the dialog has gone, so a late result
                // cannot touch a destroyed fragment.
                if (!GuideUtilsKt.isFragmentUnavailable(dialog) && task.isSuccessful()) {
                    DocumentReference ref = (DocumentReference) task.getResult();
                    String messageId = ref.getId();
                    // A thread is a wall thread when its id equals the travel id, ignoring case;
                    // ConversationDialog uses the same test for its adapter.
                    boolean isWallMessage = dialog.travelId.equalsIgnoreCase(dialog.threadId);
                    int userId = dialog.userId;
                    String threadId = dialog.threadId;
                    if (isWallMessage) {
                        // For wall threads the read status is updated only after this first update
                        // succeeds, so the two writes always happen in that order.
                        ChatThread2.updateWallLastReadCreatedMessage(messageId, userId, threadId).addOnFailureListener(new CallbackAdapter(16))
                                .addOnSuccessListener(new ReadStatusSuccessListener(userId, threadId, messageId, isWallMessage));
                    } else {
                        // Other threads get only the last-created-message update, with no
                        // read-status step.
                        ChatThread2.updateLastCreatedMessage(messageId, userId, threadId).addOnFailureListener(new CallbackAdapter(16));
                    }
                }
                break;
            }

            default: {
                ConversationDialog dialog = this.dialog;
                // getClass() on a null reference throws a NullPointerException, so this call fails
                // fast if the dialog is null.
                dialog.getClass();
                if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    // Selecting the last position shows the newest message.
                    int lastPosition = dialog.adapter.getItemCount() - 1;
                    dialog.recyclerView.setSelection(lastPosition);
                }
            }
        }
    }
}
