/*
 * Uploads one on-disk chat file for a user's group thread in the background and reports success to
 * a GroupUploadListener. doInBackground finds the file, builds a one-part multipart body and posts
 * it with the access token. onPostExecute receives that result and forwards only a success, which
 * the listener turns into chat thread updates. All inputs are fixed at construction, so one task
 * instance describes exactly one file and one message.
 */
package app.playback.metrics;

import android.content.Context;

import app.guide.utils.StoragePaths;
import app.links.ImageUrls;
import app.api.ApiResponse;
import app.net.AuthHeader;
import app.net.MultipartBuilder;
import app.ui.BaseTask;
import app.util.GuideHelpers;
import app.util2.AppUtils;
import app.work.RequestHeaders;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Multipart upload of a single chat attachment to `account_threads/.../upload_file`.
 * The file is read from the picture storage path of the user's group and the URL
 * carries the message id.
 *
 * <p>{@code onPostExecute} success only flips the listener state to COMPLETED.
 */
public final class DocumentUploadTask extends BaseTask {

    public final int userId;

    public final int groupId;

    public final String fileName;

    public final Context context;

    public final String messageId;

    /**
     * Receives onStateChanged(-1, COMPLETED) after a successful upload; failures are not reported
     * to it.
     */
    public final GroupUploadListener listener;

    /** Upload the attachment matching a given message id; success flips listener state. */
    public DocumentUploadTask(
            int userId,
            int groupId,
            String fileName,
            Context context,
            String messageId,
            GroupUploadListener listener) {
        this.userId = userId;
        this.groupId = groupId;
        this.fileName = fileName;
        this.context = context;
        this.messageId = messageId;
        this.listener = listener;
    }

    @Override
    public final Object doInBackground() {
        Context context = this.context;
        int userId = this.userId;
        int groupId = this.groupId;
        // fileName is appended after a slash, so it is taken relative to the group's picture
        // directory.
        File file = new File(StoragePaths.getInstance(context).picturePath(userId, groupId) + "/" + fileName);
        if (!file.exists()) {
            // A missing file ends the task with null before any request is built.
            return null;
        }
        String messageId = this.messageId;
        try {
            MultipartBuilder multipartBuilder = new MultipartBuilder();
            String mimeType = AppUtils.getMimeType(file);
            // Without a MIME type no part can be built, so the task returns the -490 response
            // carrying the file name and never calls the server.
            if (AppUtils.isBlank(mimeType)) {
                ApiResponse apiResponse = new ApiResponse(-490);
                apiResponse.data = file.getName();
                return apiResponse;
            }
            String name = file.getName();
            RequestBody requestBody =
                    RequestBody.create(file, MediaType.get(mimeType));
            multipartBuilder.addPart(
                    MultipartBody.Part.createFormData("file", name, requestBody));
            Locale locale = ImageUrls.locale;
            // For userId 7, groupId 3 and messageId m1, the URL contains
            // account_threads/user_7_group_3/message/m1/upload_file. GroupUploadListener later
            // builds the same key for the thread.
            return GuideHelpers.fetchRemote(
                    "https://api.backend.example//v1/account_threads/"
                            + ConversationUtils.userGroupKey(userId, groupId)
                            + "/message/"
                            + messageId
                            + "/upload_file",
                    new AuthHeader("Authorization", RequestHeaders.getAccessToken(context)),
                    multipartBuilder,
                    false,
                    context);
        } catch (Throwable throwable) {
            // Any failure while building or sending goes to the crash reporter and becomes a null
            // result.
            AppUtils.reportCrash(throwable, true);
            return null;
        }
    }

    @Override
    public final void onPostExecute(
            Object obj) {
        if (ApiResponse.isSuccess((ApiResponse) obj)) {
            TransferState transferState = TransferState.COMPLETED;
            listener.onStateChanged(-1, transferState);
        }
    }
}
