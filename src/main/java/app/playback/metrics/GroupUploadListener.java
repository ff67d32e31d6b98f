/*
 * Reacts only to TransferState.COMPLETED, whether the S3 transfer utility reports it or
 * DocumentUploadTask does with id -1. It first updates the upload status in ChatThread. Once that
 * task finishes, MessageUpdateListener updates the last created message.
 */
package app.playback.metrics;

import app.chat2.ChatThread;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

public final class GroupUploadListener implements TransferListener {

    public final String uploadName;

    public final int userId;

    public final int groupId;

    /**
     * S3 {@link com.amazonaws.mobileconnectors.s3.transferutility.TransferListener}
     * for group uploads. On a completed transfer, updates the upload status of the
     * user's group thread and then its last created message; other callbacks are ignored.
     */
    public GroupUploadListener(
            String uploadName,
            int userId,
            int groupId) {
        this.uploadName = uploadName;
        this.userId = userId;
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
            int groupId = this.groupId;
            int userId = this.userId;
            // For userId 7 and groupId 3 the thread key is user_7_group_3.
            String userGroupKey = ConversationUtils.userGroupKey(userId, groupId);

            String uploadName = this.uploadName;
            // Kind 0 routes the follow-up to ChatThread. The upload name, user id and key are
            // passed in that order, as threadIdValue, tripIdValue and message.
            ChatThread.updateUploadStatus(userGroupKey, uploadName)
                    .addOnCompleteListener(
                            new MessageUpdateListener(uploadName, userId, userGroupKey, 0));
        }
    }
}
