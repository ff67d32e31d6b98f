/*
 * Reacts to the end of an S3 upload for a journal entry. When a non-video entry's transfer
 * completes, it marks the entry uploaded in the store. When a video entry's transfer completes, it
 * starts a second upload of the entry's video file, whose events go to a TransferAdapter built
 * around this listener. On completion and on error it hands Processor2.done() to the completer,
 * but only when reportResult is set.
 */
package media.upload;

import app.expense.TransferAdapter;

import app.guide.store.BaseDao;

import app.guide.utils.StoragePaths;

import app.journal.model.JournalEntry;

import app.poi3.JournalQueries;

import app.tasks.Processor2;

import app.util2.S3Transfers;

import app.util2.UserPreferences;

import android.content.Context;

import androidx.concurrent.futures.k_2;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.util.Md5Utils;

import java.io.File;
import java.util.Base64;
import java.util.Locale;

public final class VideoUploadListener implements TransferListener {
    public final Context context;
    public final JournalEntry item;
    public final BaseDao store;
    /**
     * When false, this listener never gives the completer a result.
     */
    public final boolean reportResult;
    public final k_2 completer;

    public VideoUploadListener(JournalEntry journalEntry, BaseDao baseDao, boolean reportResult, k_2 completer, Context context) {
        this.item = journalEntry;
        this.store = baseDao;
        this.reportResult = reportResult;
        this.completer = completer;
        this.context = context;
    }

    @Override
    public void onStateChanged(int i, TransferState transferState) {
        Context context;
        String videoFileName;
        // Every state but COMPLETED is ignored here.
        if (transferState == TransferState.COMPLETED) {
            JournalEntry journalEntry = this.item;
            // The comparison ignores case, so "VIDEO" also counts as a video entry.
            if (!"video".equalsIgnoreCase(journalEntry.entryType)) {
                JournalQueries.markUploaded(journalEntry.idLocal, this.store);
                if (this.reportResult) {
                    this.completer.b(Processor2.done());
                    return;
                }
                return;
            }
            // A video entry still needs its video file uploaded.
            TransferAdapter transferAdapter = new TransferAdapter(this, 1);
            String fileName = journalEntry.videoFileName;
            context = this.context;
            File file = new File(StoragePaths.getInstance(context).journalPicPathFor(fileName));
            try {
                ObjectMetadata objectMetadata = new ObjectMetadata();
                objectMetadata.setContentLength(file.length());
                // Reads the whole file to hash it. A missing or unreadable file throws, and that
                // failure, like any other before the upload starts, is reported through onError.
                objectMetadata.setContentMD5(Base64.getEncoder().encodeToString(Md5Utils.computeMD5Hash(file)));
                videoFileName = fileName;
                StringBuilder sb = new StringBuilder();
                sb.append("user_pictures");
                sb.append("/");
                sb.append(UserPreferences.getShareId(context));
                sb.append("/journal/videos");
                sb.append("/");
                sb.append(videoFileName);
                // Example: share id "AbC" and file "Clip.mp4" give the key
                // "user_pictures/abc/journal/videos/clip.mp4", since the whole key is lowercased
                // with the default locale.
                S3Transfers.getTransferUtility(context).upload("cdn.example", sb.toString().toLowerCase(Locale.getDefault()), file, objectMetadata, null, transferAdapter);
            } catch (Exception e) {
                onError(i, e);
            }
        }
    }

    @Override
    public void onProgressChanged(int i, long j, long j2) {
    }

    @Override
    public void onError(int i, Exception exc) {
        if (this.reportResult) {
            this.completer.b(Processor2.done());
        }
    }
}
