package styling;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Colors the text items of a row of the trip screen's header (its menu items) with the header
 * colors.
 */
public final class RowColorTarget implements ColorStyleTarget {
    private final ViewGroup row;

    public RowColorTarget(ViewGroup row) {
        this.row = row;
    }

    @Override
    public void apply(ColorStyle style) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(style.colors);
            }
        }
    }
}
