package clickhandlers;

import android.view.View;

import com.zentatec.ngx.map.SKAnnotation;

import app.poi2.PoiDialogFragment;

import guide.map.SkMapFragment;

/**
 * Click handler of the guide map; kind tells which click it handles. Kind 5: a click on the
 * balloon of the selected map annotation opens that point of interest.
 */
public class ClickAdapter implements View.OnClickListener {

    public final Object owner;
    public final int kind;

    public ClickAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            SkMapFragment fragment = (SkMapFragment) owner;
            // The balloon belongs to the numbered marker; a plain selection keeps selectedAnnotation.
            SKAnnotation annotation = fragment.highlightAnnotation != null ? fragment.highlightAnnotation
                    : fragment.selectedAnnotation;
            if (annotation != null && fragment.isAdded()) {
                PoiDialogFragment.showPoiDialogForId(annotation.annotationId, -1, false, -1, fragment.getChildFragmentManager());
            }
        }
    }
}
