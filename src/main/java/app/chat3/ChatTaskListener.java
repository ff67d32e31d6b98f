/*
 * Receives the results of the chat dialog's asynchronous work: pictures through onResult and
 * finished Firestore tasks through onComplete, with the branch chosen by the action code given at
 * construction. Picture results go to a background MapDataTask; a completed message add updates
 * the thread's last-message record, and other completions move the list to its last item.
 */
package app.chat3;

import android.net.Uri;

import app.chat2.ChatThread;
import app.concurrent.AppExecutors;
import app.guide.article.MapDataTask;
import app.guide.utils.GuideUtilsKt;
import app.listeners.SuccessAdapter;
import app.pending.ActivityResult;
import app.pending.ActivityResultCallback;
import app.util2.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

public final class ChatTaskListener implements OnCompleteListener, ActivityResultCallback {
    public final int action;
    public final ChatDialogFragment dialog;

    public ChatTaskListener(ChatDialogFragment dialogFragment, int i) {
        this.action = i;
        this.dialog = dialogFragment;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.action) {
            case 1:
                // Only RESULT_OK (-1) continues; the image is taken from AppUtils.getImageUri, not
                // from the result itself.
                if (((ActivityResult) obj).resultCode != -1) {
                    return;
                }
                ChatDialogFragment dialog = this.dialog;
                AppExecutors.runBackground(new MapDataTask(dialog, AppUtils.getImageUri(dialog.getContext()), 20));
                return;
            default:
                // Here the result object itself is expected to be the picture Uri.
                AppExecutors.runBackground(new MapDataTask(this.dialog, (Uri) obj, 20));
                return;
        }
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.action) {
            case 0: {
                ChatDialogFragment dialogFragment = this.dialog;
                dialogFragment.getClass();
                // Nothing is recorded when the fragment is gone or the add failed.
                if (GuideUtilsKt.isFragmentUnavailable(dialogFragment) || !task.isSuccessful()) {
                    return;
                }
                ChatThread.updateLastCreatedMessage(((DocumentReference) task.getResult()).getId(), dialogFragment.creatorId, dialogFragment.threadId).addOnSuccessListener(new SuccessAdapter(16));
                return;
            }
            default: {
                ChatDialogFragment dialog = this.dialog;
                dialog.getClass();
                if (GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    return;
                }
                // With 5 items this selects index 4, the newest message.
                dialog.messageList.setSelection(dialog.adapter.getItemCount() - 1);
                return;
            }
        }
    }
}
