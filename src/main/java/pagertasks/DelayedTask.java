package pagertasks;

import com.velbevik.view.itinerary.ItineraryFragment;

/**
 * Runs once a pager's list was applied. Kind 16: the itinerary pager listens to page changes
 * again. Kind 17: the first load shows its only day.
 */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public DelayedTask(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16: {
                ItineraryFragment fragment = (ItineraryFragment) target;
                if (fragment.viewPager != null) {
                    fragment.viewPager.registerOnPageChangeCallback(fragment.backPressListener);
                }
                return;
            }
            case 17: {
                ItineraryFragment fragment = (ItineraryFragment) target;
                if (fragment.viewPager != null) {
                    fragment.viewPager.setCurrentItem(0, false);
                    fragment.viewPager.registerOnPageChangeCallback(fragment.backPressListener);
                }
                return;
            }
            default:
                return;
        }
    }
}
