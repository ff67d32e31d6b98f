package callbacks;

import android.view.View;

import com.velbevik.view.itinerary.ItineraryFragment;

/**
 * Clicks of the itinerary screen's banner and empty-trip entries: kind 0 opens the itinerary
 * load, kind 1 adds places one by one, kind 2 starts the trip genius.
 */
public final class ClickListener implements View.OnClickListener {
    public final ItineraryFragment fragment;
    public final int kind;

    public ClickListener(ItineraryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.openItineraryLoad();
                break;
            case 1:
                fragment.onAddDayClick();
                break;
            default:
                fragment.onTripGeniusClick();
                break;
        }
    }
}
