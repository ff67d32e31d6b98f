package app.ui;

import com.globus.cosmos.guides.R;
import com.velbevik.view.GuideContainerSplashScreenActivity;

import app.pending.ActivityResultCallback;
import app.splash.SplashScreenController;

/**
 * Kind 0 keeps the launch screen up until the splash screen fragment of the activity is in
 * place. Kind 26 takes the result of the wireless settings opened by "try later": nothing is
 * retried.
 */
public final class SplashCallback implements SplashScreenController.KeepCondition, ActivityResultCallback {

    public final GuideContainerSplashScreenActivity activity;
    public final int kind;

    public SplashCallback(GuideContainerSplashScreenActivity activity) {
        this.activity = activity;
        this.kind = 0;
    }

    public SplashCallback(int kind) {
        this.activity = null;
        this.kind = kind;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        return !activity.isFinishing()
                && activity.getSupportFragmentManager().findFragmentById(R.id.splashscreenFragment) == null;
    }

    @Override
    public void onActivityResult(Object result) {
    }
}
