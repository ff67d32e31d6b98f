/*
 * Handles an activity result for the splash fragment in one of two modes. In mode 0, a result code
 * of -1 (Android's RESULT_OK) starts SplashInitTask in mode 0 on a background executor, and any
 * other code shows the install error. Every other mode ignores the result and goes straight to the
 * notification permission request.
 */
package app.startup;

import app.itinerary.action.ObjectHolder;

import app.concurrent.AppExecutors;

import app.pending.ActivityResult;
import app.pending.ActivityResultCallback;

import com.velbevik.view.splashscreen.SplashScreenFragment;

public final class SplashResultListener implements ActivityResultCallback {
    public final int mode;
    public final SplashScreenFragment fragment;

    public SplashResultListener(SplashScreenFragment splashScreenFragment, int i) {
        this.mode = i;
        this.fragment = splashScreenFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.mode;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i) {
            case 0:
                int resultCode = activityResult.resultCode;
                SplashScreenFragment splashScreenFragment = this.fragment;
                if (resultCode == -1) {
                    AppExecutors.runBackground(new SplashInitTask(splashScreenFragment, 0));
                    return;
                } else {
                    splashScreenFragment.showInstallError();
                    return;
                }
            default:
                SplashScreenFragment permissionFragment = this.fragment;
                ObjectHolder.requestNotificationPermission(true, permissionFragment.dialogManager, permissionFragment);
                return;
        }
    }
}
