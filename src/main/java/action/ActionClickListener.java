package action;

import android.view.View;

import app.poi2.PoiDialogFragment;

import registry.ArListener;
import registry.ArRegistry;

/**
 * Clicks of the marker panel of the augmented-reality view. Kind 15: the details of the selected
 * point of interest open.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final Object panel;
    public final ArListener listener;
    public final int kind;

    public ActionClickListener(Object panel, ArListener listener, int kind) {
        this.panel = panel;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 15) {
            int poiId = ArRegistry.selectedIndex;
            if (poiId > 0 && !listener.activity.isFinishing()) {
                PoiDialogFragment.showPoiDialogForId(poiId, -1, false, -1, listener.activity.getSupportFragmentManager());
            }
        }
    }
}
