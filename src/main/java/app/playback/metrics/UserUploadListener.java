/*
 * Acts only on a completed transfer, reported by the S3 transfer utility or by ShareOrUploadTask
 * with id -1, and turns it into ChatThread2 writes. Progress and error callbacks do nothing.
 */
package app.playback.metrics;

import app.chat2.ChatThread2;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

public final class UserUploadListener implements TransferListener {

    public final String fileName;

    public final String threadKey;

    /**
     * Passed on as the numeric id of the follow-up last-message update.
     */
    public final int groupId;

    /**
     * S3 {@link com.amazonaws.mobileconnectors.s3.transferutility.TransferListener}
     * for user-sent uploads in a chat. On a completed transfer, updates the upload
     * status of the thread and then its last created message.
     */
    public UserUploadListener(
            String fileName,
            String threadKey,
            int groupId) {
        this.fileName = fileName;
        this.threadKey = threadKey;
        this.groupId = groupId;
    }

    @Override
    public final void onError(
            int id,
            Exception e) {
    }

    @Override
    public final void onProgressChanged(
            int id,
            long bytesCurrent,
            long bytesTotal) {
    }

    @Override
    public final void onStateChanged(
            int id,
            TransferState state) {
        if (state == TransferState.COMPLETED) {
            String threadKey = this.threadKey;
            String fileName = this.fileName;
            // Kind 1 makes MessageUpdateListener use ChatThread2 once the status update task
            // completes. The file name, group id and thread key are passed as threadIdValue,
            // tripIdValue and message.
            ChatThread2.updateUploadStatus(threadKey, fileName)
                    .addOnCompleteListener(
                            new MessageUpdateListener(fileName, groupId, threadKey, 1));
        }
    }
}
