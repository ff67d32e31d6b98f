/*
 * Keeps the splash screen up for whatever remains of a minimum display time, then opens the
 * landing or login screen if the splash fragment is still available.
 */
package app.startup;

import app.ui.BaseTask;

import androidx.recyclerview.widget.k_2;

import com.velbevik.view.splashscreen.SplashScreenFragment;

import app.guide.utils.GuideUtilsKt;

public final class SplashMinDelayTask extends BaseTask {
    public final long elapsedMillis;
    public final k_2 fragmentHolder;

    public SplashMinDelayTask(k_2 holder, long j) {
        this.fragmentHolder = holder;
        this.elapsedMillis = j;
    }

    // Keeps the splash screen up for at least 500 ms in total
    @Override
    public final Object execute() throws InterruptedException {
        // Example: with 320 ms already elapsed it sleeps 180 ms; with 700 ms elapsed the value
        // clamps to 0, so there is no wait.
        Thread.sleep(Math.max(0L, 500 - this.elapsedMillis));
        return null;
    }

    @Override
    public final void onResult(Object obj) {
        Void ignored = (Void) obj;
        SplashScreenFragment splashScreenFragment = (SplashScreenFragment) this.fragmentHolder.c;
        if (GuideUtilsKt.isFragmentUnavailable(splashScreenFragment)) {
            return;
        }
        SplashScreenFragment.openLandingOrLogin(splashScreenFragment);
    }
}
