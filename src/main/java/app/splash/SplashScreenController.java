package app.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps the launch screen up until its keep condition lets go: the first frame of the content
 * is held back while the condition says to keep the splash screen on screen.
 */
public class SplashScreenController {

    /** Asked before each frame until it returns false. */
    public interface KeepCondition {
        boolean shouldKeepOnScreen();
    }

    public final Activity activity;

    public SplashScreenController(Activity activity) {
        this.activity = activity;
    }

    /** Before API 31 the launch screen is the window background of the activity's theme. */
    public void install() {
    }

    public void setKeepCondition(KeepCondition condition) {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (condition.shouldKeepOnScreen()) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
