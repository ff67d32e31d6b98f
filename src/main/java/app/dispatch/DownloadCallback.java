package app.dispatch;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import java.io.IOException;

import app.concurrent.AppExecutors;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import progress.WaitingDialogFragment;
import utils.AppUtils;

/**
 * Kind 15: the reply of a picture download from its presigned url. The body is saved under the
 * target path, the reply's code goes to the pending holder (owner, picture name), and the waiting
 * dialog that the download showed on the owner is removed on the main thread.
 */
public class DownloadCallback implements Callback {

    public final String url;
    public final LifecycleHelper pending;
    public final String filePath;
    public final int kind;

    public DownloadCallback(String a0, LifecycleHelper a1, String a2, int a3) {
        this.url = a0;
        this.pending = a1;
        this.filePath = a2;
        this.kind = a3;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        pending.onResponse(-1);
        AppExecutors.runOnUi(this::finish);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        try (Response body = response) {
            pending.result = AppUtils.saveResponseBody(filePath, body);
            pending.onResponse(body.code());
        }
        AppExecutors.runOnUi(this::finish);
    }

    private void finish() {
        if (pending.first instanceof LifecycleOwner) {
            WaitingDialogFragment.dismissIfShown((LifecycleOwner) pending.first);
        }
    }
}
