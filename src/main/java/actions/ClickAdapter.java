package actions;

import android.view.View;

import com.zentatec.ngx.map.SKAnnotation;

import app.poi2.PoiDialogFragment;

import routing.ui.RouteNavigationFragment;

/**
 * Click handler of the route screen; kind tells which click it handles. Kind 6: a click on the
 * balloon of the selected map annotation opens that point of interest.
 */
public final class ClickAdapter implements View.OnClickListener {

    public final Object owner;
    public final int kind;

    public ClickAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 6) {
            RouteNavigationFragment fragment = (RouteNavigationFragment) owner;
            SKAnnotation annotation = fragment.selectedAnnotation2;
            if (annotation != null && fragment.isAdded()) {
                PoiDialogFragment.showPoiDialogForId(annotation.annotationId, -1, false, -1, fragment.getChildFragmentManager());
            }
        }
    }
}
