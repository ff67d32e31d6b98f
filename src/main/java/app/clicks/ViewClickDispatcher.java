package app.clicks;

import android.app.Activity;
import android.view.View;

import com.velbevik.view.browse.map.BaseGuideBrowserMapActivity;
import com.velbevik.view.component.AddRemoveButtonTextView;

import guides.poi.PoiRowFragment;

/**
 * Click listener of a screen's view, picked by kind. Kind 8 is the add/remove button of a map pager
 * row (a PoiRowFragment): the host map activity adds or removes the row's place.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 8) {
            PoiRowFragment fragment = (PoiRowFragment) target;
            // Ids below 1 and hosts that are not a BaseGuideBrowserMapActivity are ignored, as for
            // the row's own click.
            int poiId = fragment.poi.primaryKey;
            Activity activity = fragment.getActivity();
            if (poiId >= 1 && activity instanceof BaseGuideBrowserMapActivity) {
                ((BaseGuideBrowserMapActivity) activity).onAddRemoveClick(poiId, fragment.index, fragment.addToListButton);
            }
        }
    }
}
