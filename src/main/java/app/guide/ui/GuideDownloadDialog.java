/*
 * Download progress dialog for the app's default guide. When its view is created it enqueues one
 * download work request under a unique name and forwards updates of that work to the inherited
 * listener. Cancel navigates with code 81 and closes the dialog.
 */
package app.guide.ui;


import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.config.defaults.AppConfig;
import navigation.Navigator;

import com.velbevik.workers.BaseWorker;
import com.velbevik.workers.app.DownloadWorker;

public class GuideDownloadDialog extends BaseProgressDialog {
    @Override
    public final void onCancelPressed() {
        Navigator.navigateTo(81, getActivity());
        dismiss();
    }

    @Override
    public final void onDialogDismiss(int requestCode) {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Context ctx = getContext();
        // With no context, nothing is enqueued or observed, and the bar keeps its starting value.
        if (ctx == null) {
            return;
        }
        // The return value is dropped; the call matters only because the default guide is read
        // from a static field next.
        AppConfig.getInstance(ctx);
        final String guideName = AppConfig.defaultGuide;
        final LifecycleOwner owner = getViewLifecycleOwner();
        final WorkManager workManager = WorkManager.getInstance(ctx);
        final OneTimeWorkRequest request = BaseWorker.buildWorkRequest(2020, true, DownloadWorker.class,
                DownloadWorker.buildInputData(-20, guideName, true, true, false).toBuilder());
        final String uniqueName = BaseWorker.buildUniqueName(ctx, DownloadWorker.class, guideName);
        // With KEEP, opening the dialog again while work under this name is unfinished reuses that
        // work rather than starting a second download.
        workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, request);
        // The listener receives the updates of the work under that name for as long as the view lifecycle lasts.
        workManager.getWorkInfosForUniqueWorkLiveData(uniqueName).observe(owner, infos -> {
            if (infos != null && !infos.isEmpty()) {
                // Only the last entry is forwarded; a null or empty list sends nothing.
                listener.onChanged(infos.get(infos.size() - 1));
            }
        });
    }

}
