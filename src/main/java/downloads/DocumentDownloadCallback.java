package downloads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velbevik.workers.BaseWorker;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Told when a trip document has been downloaded under its local path; a failed download leaves
 * no file, so the next sync tries again.
 */
public class DocumentDownloadCallback implements Callback {
    public final BaseWorker worker;
    public final int documentId;
    public final int tripId;
    public final boolean isCover;
    public final Context context;
    public final String destPath;

    public DocumentDownloadCallback(BaseWorker worker, int documentId, int tripId, boolean isCover, Context context, String destPath) {
        this.worker = worker;
        this.documentId = documentId;
        this.tripId = tripId;
        this.isCover = isCover;
        this.context = context;
        this.destPath = destPath;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
    }

    /** HttpCalls has saved the body under destPath already, before telling this callback. */
    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
    }
}
