package androidx.appcompat.widget;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;

import app.guide.poi.PoiDetailFragment;
import app.map3.SafetyPoiGoogleMapFragment;
import ui.safetymap.SafetyMapFragment;

/**
 * Waits for one layout pass of a screen, then takes itself off and does what kind asks:
 * 3 and 6 pad the map around the balloon now that it is measured, 9 shows "read more" when the
 * collapsed description was cut. Kind 8 (the marker panel of the AR screen) has no work of its own.
 */
public final class t_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object a;
    public final int b;

    public t_2(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }

    @Override
    public final void onGlobalLayout() {
        switch (b) {
            case 3: {
                SafetyPoiGoogleMapFragment fragment = (SafetyPoiGoogleMapFragment) a;
                View root = fragment.getView();
                if (root != null) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    fragment.updateMapPadding();
                }
                return;
            }
            case 6: {
                SafetyMapFragment fragment = (SafetyMapFragment) a;
                View root = fragment.getView();
                if (root != null) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    fragment.updateMapPadding();
                }
                return;
            }
            case 9: {
                PoiDetailFragment fragment = (PoiDetailFragment) a;
                if (fragment.descriptionTV == null || fragment.readMoreTV == null) {
                    return;
                }
                fragment.descriptionTV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout layout = fragment.descriptionTV.getLayout();
                if (layout != null && layout.getLineCount() > 0
                        && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                    fragment.readMoreTV.setVisibility(View.VISIBLE);
                }
                return;
            }
            default:
                return;
        }
    }
}
