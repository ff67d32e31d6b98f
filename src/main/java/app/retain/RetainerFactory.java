package app.retain;

import androidx.lifecycle.Observer;

import app.guide.poi.PoiDetailFragment;
import app.state3.ToggleState;

/**
 * Follows the states that ModelRetainer spreads over the activity. Kind 29 (a POI detail page):
 * a state for the page's POI (its index is the POI's primary key) reloads the page.
 */
public final class RetainerFactory implements Observer {
    public final Object target;
    public final int kind;

    public RetainerFactory(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        PoiDetailFragment fragment = (PoiDetailFragment) target;
        ToggleState state = (ToggleState) value;
        if (state == null || fragment.poi == null || fragment.isUnavailable() || state.index != fragment.poi.primaryKey) {
            return;
        }
        fragment.refreshCount++;
        fragment.submitLoadTask();
    }
}
