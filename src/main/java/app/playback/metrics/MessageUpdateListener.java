/*
 * Chains a second chat thread write after an earlier task completes and attaches a CallbackAdapter
 * to the resulting task.
 */
package app.playback.metrics;

import app.adapters.CallbackAdapter;
import app.chat2.ChatThread;
import app.chat2.ChatThread2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Updates the thread's last created message once the upload status update completed.
 * Kind 0 goes through {@link ChatThread}, any other kind through {@link ChatThread2}.
 */
public final class MessageUpdateListener implements OnCompleteListener {
    public final int kind;
    public final String threadId;
    public final int tripId;
    public final String key;

    /**
     * Fields are stored as given. Both upload listeners pass their upload or file name as
     * threadIdValue, a numeric id as tripIdValue and the thread key as message.
     */
    public MessageUpdateListener(
            String threadIdValue,
            int tripIdValue,
            String message,
            int kindValue) {
        this.kind = kindValue;
        this.threadId = threadIdValue;
        this.tripId = tripIdValue;
        this.key = message;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(
            Task task) {
        // The completed task's outcome is not inspected, so the last-message update runs whether
        // the earlier write succeeded or failed.
        switch (this.kind) {
            case 0: {
                int tripId = this.tripId;
                String key = this.key;
                ((Task) ChatThread.updateLastCreatedMessage(this.threadId, tripId, key))
                        .addOnCompleteListener(new CallbackAdapter(15));
                return;
            }
            // Every non-zero kind takes this branch, including kind 1 from UserUploadListener.
            default: {
                int tripId = this.tripId;
                String key = this.key;
                ((Task) ChatThread2.updateLastCreatedMessage(this.threadId, tripId, key))
                        .addOnCompleteListener(new CallbackAdapter(19));
                return;
            }
        }
    }
}
