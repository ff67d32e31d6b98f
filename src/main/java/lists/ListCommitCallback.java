package lists;

import app.guide.utils.GuideUtilsKt;
import app.locale.UserPrefs;

import com.velbevik.view.guide.GuideActivityFragment;

/**
 * Runs once a list handed to submitList is applied. Kind 4, the guide screen: when the list has
 * items, the scroll state that onPause saved (first visible row under "KY_KEY_SCROLL_STATE",
 * motion progress under "KY_KEY_SCROLL_STATE_TRAVEL_2_0_G") is restored.
 */
public class ListCommitCallback implements Runnable {
    public final int kind;
    public final GuideActivityFragment fragment;
    public final boolean hasItems;

    public ListCommitCallback(int kind, GuideActivityFragment fragment, boolean hasItems) {
        this.kind = kind;
        this.fragment = fragment;
        this.hasItems = hasItems;
    }

    @Override
    public void run() {
        if (kind != 4 || !hasItems || GuideUtilsKt.isFragmentUnavailable(fragment)
                || fragment.recyclerView == null || fragment.motionLayout == null) {
            return;
        }
        UserPrefs preferences = UserPrefs.getInstance(fragment.getContext());
        float progress = preferences.getFloat("KY_KEY_SCROLL_STATE_TRAVEL_2_0_G", 0f);
        if (progress > 0f) {
            fragment.recyclerView.scrollToPosition(preferences.getInt(0, "KY_KEY_SCROLL_STATE"));
            fragment.motionLayout.setProgress(progress);
            fragment.applyTextColor(progress);
        }
    }
}
