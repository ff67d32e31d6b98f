/*
 * Sets the in-trip toggle of a PoiDetailFragment2: mode 0 unchecks it and any other mode checks
 * it. PoiActionTask posts it through runOnUiThread after removing a visit (0) or appending one
 * (1).
 */
package app.guide.poi;

import com.velbevik.view.component.PoiButtonIconTextViewToggle;

public final class ToggleCheckRunnable implements Runnable {
    public final PoiDetailFragment2 owner;

    public ToggleCheckRunnable(PoiDetailFragment2 owner, int id) {
        this.mode = id;
        this.owner = owner;
    }

    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                PoiDetailFragment2 func = (PoiDetailFragment2) this.owner;
                PoiButtonIconTextViewToggle toggle = func.inTripToggle;
                // Nothing changes when the toggle is null or the fragment is unusable.
                if (toggle != null && !func.isUnavailable()) {
                    toggle = func.inTripToggle;
                    boolean checked = false;
                    toggle.setChecked(checked);
                }
                break;
            }

            default: {
                PoiDetailFragment2 func = (PoiDetailFragment2) this.owner;
                PoiButtonIconTextViewToggle toggle = func.inTripToggle;
                if (toggle != null && !func.isUnavailable()) {
                    toggle = func.inTripToggle;
                    boolean checked = true;
                    toggle.setChecked(checked);
                }
                break;
            }
        }
    }
}
