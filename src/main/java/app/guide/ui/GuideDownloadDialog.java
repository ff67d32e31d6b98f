package app.guide.ui;

import app.tasks.e0_2;
import app.tasks.o_2;
import app.tasks.r0_2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.work.u_2;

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
        // Without a context, nothing is enqueued or observed.
        if (ctx == null) {
            return;
        }
        // Runs before the static defaultGuide is read; its return value is unused.
        AppConfig.getInstance(ctx);
        final String guideName = AppConfig.defaultGuide;
        final LifecycleOwner owner = getViewLifecycleOwner();
        final u_2 workManager = r0_2.p(ctx);
        final e0_2 request = BaseWorker.buildWorkRequest(2020, true, DownloadWorker.class,
                DownloadWorker.buildInputData(-20, guideName, true, true, false));
        // The unique name is built from the guide name. Under KEEP, existing work with that name
        // is left in place.
        r0_2.p(ctx).h(BaseWorker.buildUniqueName(ctx, DownloadWorker.class, guideName), o_2.KEEP, request);
        // The listener receives the work's updates for as long as the view lifecycle lasts.
        workManager.M(request.a).e(owner, listener);
    }

}
