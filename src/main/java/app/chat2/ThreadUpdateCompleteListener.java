/*
 * Carries the arguments of a like toggle until the thread update task completes, then routes them
 * by mode. Mode 0, which ChatThread.updateLikesCount passes, goes to ChatThread.onLikeUpdated, and
 * any other mode goes to ChatThread2.applyLikeIncrement. primaryId is passed as the thread id and
 * secondaryId as the message id.
 */
package app.chat2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ThreadUpdateCompleteListener implements OnCompleteListener<Void> {

    public final int mode;
    public final boolean liked;
    public final String primaryId;
    public final String secondaryId;

    public ThreadUpdateCompleteListener(int mode, String primaryId, String secondaryId, boolean liked) {
        this.mode = mode;
        this.liked = liked;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        switch (this.mode) {
            case 0:
                ChatThread.onLikeUpdated(this.liked, this.primaryId, this.secondaryId, task);
                return;
            default:
                ChatThread2.applyLikeIncrement(this.liked, this.primaryId, this.secondaryId, task);
        }
    }
}
