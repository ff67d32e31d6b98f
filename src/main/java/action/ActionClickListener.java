/*
 * A listener is built either with a ready ArListener or with the activity, which it wraps in a new
 * ArListener. In onClick, kind 14 casts panel to ItemBuilder and reads its settings view, and kind
 * 15 reads the selected id from ArRegistry. Any other kind does nothing.
 */
package action;

import android.view.View;

import app.poi2.PoiDialogFragment;

import com.velbevik.ar.AugmentedRealityActivity;

import registry.ArListener;
import registry.ArRegistry;

import ui.ItemBuilder;

/**
 * Clicks of the marker panel of the augmented-reality view. Kind 14: the settings panel opens or
 * closes. Kind 15: the details of the selected point of interest open.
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

    public ActionClickListener(Object panel, AugmentedRealityActivity activity, int kind) {
        this(panel, new ArListener(activity), kind);
    }

    @Override
    public void onClick(View view) {
        // The toggle makes a GONE or INVISIBLE panel VISIBLE and a VISIBLE one GONE, so the panel
        // never becomes INVISIBLE here.
        if (kind == 14) {
            View settings = (View) ((ItemBuilder) panel).settingsPanel;
            if (settings != null) {
                settings.setVisibility(settings.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
            return;
        }
        if (kind == 15) {
            // A selected index of zero or below counts as no selection, and the dialog is opened
            // only while the activity is not finishing.
            int poiId = ArRegistry.selectedIndex;
            if (poiId > 0 && !listener.activity.isFinishing()) {
                PoiDialogFragment.showPoiDialogForId(poiId, -1, false, -1, listener.activity.getSupportFragmentManager());
            }
        }
    }
}
