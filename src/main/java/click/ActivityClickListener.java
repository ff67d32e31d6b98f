/*
 * Handles clicks of the augmented-reality screen. For kind 1, and only while the activity is not
 * finishing, it calls the activity's backButton. Any other kind does nothing.
 */
package click;

import android.view.View;

import com.velbevik.ar.AugmentedRealityActivity;

/**
 * Clicks of the augmented-reality screen. Kind 1: the exit button leaves it.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final AugmentedRealityActivity activity;
    public final int kind;

    public ActivityClickListener(AugmentedRealityActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1 && !activity.isFinishing()) {
            activity.backButton();
        }
    }
}
