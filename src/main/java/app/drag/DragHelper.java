package app.drag;

import androidx.customview.widget.ViewDragHelper;

/**
 * The drag helper of a side sheet: hands settling on to androidx's ViewDragHelper.
 */
public class DragHelper {
    public final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    /** True while the captured view is still moving toward its settle position. */
    public boolean continueSettling() {
        return helper.continueSettling(true);
    }
}
