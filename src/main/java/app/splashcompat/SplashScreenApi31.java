package app.splashcompat;

import android.app.Activity;

import app.splash.SplashScreenController;

/**
 * From API 31 the system draws the launch screen itself and keeps it up until the first frame,
 * so the keep condition of the base class is all that is needed.
 */
public final class SplashScreenApi31 extends SplashScreenController {

    public SplashScreenApi31(Activity activity) {
        super(activity);
    }
}
