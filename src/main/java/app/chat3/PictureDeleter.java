/*
 * Deletes a chat picture in two places for either of two dialog types: deletePicture removes the
 * message record through the thread helper, and deleteFromCdn deletes the uploaded file from S3
 * under a key built from the user, voyage, thread and file name. The kind code picks the owner's
 * type, 0 for ChatDialogFragment and anything else for ConversationDialog, and both paths read
 * threadId from that owner.
 */
package app.chat3;

import android.content.Context;

import app.chat.Conversation;
import app.chat2.ChatThread;
import app.chat2.ConversationThread;
import app.chat4.ConversationDialog;
import app.dialogs3.DefaultActionDialogFragment;
import app.firebase.CallbackAdapter;
import app.links.ImageUrls;
import app.util2.S3Transfers;
import app.util2.UserPreferences;

import java.util.Locale;

public final class PictureDeleter {
    public final int kind;
    public final DefaultActionDialogFragment owner;

    public PictureDeleter(DefaultActionDialogFragment dialogFragment, int i) {
        // The owner has to match kind, since every method casts it; a mismatch throws
        // ClassCastException.
        this.kind = i;
        this.owner = dialogFragment;
    }

    private final void onPictureRemoved(Conversation conversation) {}

    public final void deletePicture(Conversation conversation) {
        switch (this.kind) {
            case 0:
                // The delete runs asynchronously; its outcome goes to a CallbackAdapter and is not
                // returned.
                ChatThread.deletePicture(((ChatDialogFragment) this.owner).threadId, conversation.key).addOnCompleteListener(new CallbackAdapter(26));
                return;
            default:
                ConversationThread.deletePicture(((ConversationDialog) this.owner).threadId, conversation.key).addOnCompleteListener(new CallbackAdapter(8));
                return;
        }
    }

    // Removes the uploaded image from the storage bucket; returns whether that succeeded.
    public final boolean deleteFromCdn(Conversation conversation) {
        String format;
        switch (this.kind) {
            case 0: {
                Object[] formatArgs = new Object[4];
                // The voyage segment of the key is taken from conversation.unreadCount.
                int voyageId = conversation.unreadCount;
                String imageFileName = conversation.imageFileName;
                ChatDialogFragment dialog = (ChatDialogFragment) this.owner;
                String threadId = dialog.threadId;
                int shareId = UserPreferences.getShareId(dialog.getContext());
                Locale locale = ImageUrls.locale;
                formatArgs[0] = Integer.valueOf(shareId);
                formatArgs[1] = Integer.valueOf(voyageId);
                formatArgs[2] = threadId;
                formatArgs[3] = imageFileName;
                // Example: share id 42, unreadCount 7, threadId "t1" and file "a.jpg" give
                // user_pictures/42/voyages/7/threads/t1/a.jpg.
                format = String.format(locale, "user_pictures/%d/voyages/%d/threads/%s/%s", formatArgs);
                Context context = dialog.getContext();
                try {
                    // The S3 client call blocks on the network, so this method has to run off the
                    // main thread; any exception, network failures included, becomes false.
                    S3Transfers.getS3Client(context).deleteObject("storage.example", format);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
            default: {
                // Same key and deletion as above, with the ConversationDialog owner supplying
                // threadId and context.
                Object[] formatArgs = new Object[4];
                int voyageId = conversation.unreadCount;
                String imageFileName = conversation.imageFileName;
                ConversationDialog dialog = (ConversationDialog) this.owner;
                String threadId = dialog.threadId;
                int shareId = UserPreferences.getShareId(dialog.getContext());
                Locale locale = ImageUrls.locale;
                formatArgs[0] = Integer.valueOf(shareId);
                formatArgs[1] = Integer.valueOf(voyageId);
                formatArgs[2] = threadId;
                formatArgs[3] = imageFileName;
                format = String.format(locale, "user_pictures/%d/voyages/%d/threads/%s/%s", formatArgs);
                Context context = dialog.getContext();
                try {
                    S3Transfers.getS3Client(context).deleteObject("storage.example", format);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
    }
}
