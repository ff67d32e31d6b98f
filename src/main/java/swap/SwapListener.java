package swap;

import android.widget.FrameLayout;

/**
 * Told when one view has been swapped for another.
 */
public interface SwapListener {
    void onSwap(SwapTarget from, FrameLayout to, boolean animated);
}
