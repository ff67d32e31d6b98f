/*
 * Animation listener that changes a view's visibility when the animation ends, as chosen by
 * endAction: 0 makes it VISIBLE and every other value makes it GONE. The start and repeat
 * callbacks route endAction to hooks whose bodies are empty, so only the end changes the view.
 */
package app.util2;

import android.view.View;
import android.view.animation.Animation;

public final class VisibilityAnimationListener implements Animation.AnimationListener {

    /**
     * Fixed at construction; it selects the branch in all three callbacks.
     */
    public final int endAction;
    public final View view;

    public VisibilityAnimationListener(final View view, final int endAction) {
        this.endAction = endAction;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        // Case 2 goes to the fade-out hook here and to the fade-in hook on repeat; all four of
        // these hooks are empty.
        switch (endAction) {
            case 0:
                applyZoomIn(animation);
                break;
            case 1:
                applyZoomOut(animation);
                break;
            case 2:
                applyFadeOut(animation);
                break;
            default:
                applyFadeIn(animation);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        switch (endAction) {
            case 0:
                applySlideIn(animation);
                break;
            case 1:
                applySlideOut(animation);
                break;
            default:
                // Any value other than 0 and 1, such as 2 or -1, hides the view here.
                view.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        switch (endAction) {
            case 0:
                applyZoomIn(animation);
                break;
            case 1:
                applyZoomOut(animation);
                break;
            case 2:
                applyFadeIn(animation);
                break;
            default:
                applyFadeOut(animation);
                break;
        }
    }

    private void applyZoomIn(final Animation animation) {
        //no animation on this event
    }

    private void applyZoomOut(final Animation animation) {
        //no animation on this event
    }

    private void applyFadeIn(final Animation animation) {
        //no animation on this event
    }

    private void applyFadeOut(final Animation animation) {
        //no animation on this event
    }

    private void applySlideIn(final Animation animation) {
        // The slide hooks skip the change when view is null.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void applySlideOut(final Animation animation) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
