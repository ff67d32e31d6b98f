package includes;

import android.view.View;

/**
 * The separator row included between settings groups; it has no views of its own to look up.
 */
public final class SeparatorBinding {

    public final View root;

    private SeparatorBinding(View root) {
        this.root = root;
    }

    public static SeparatorBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new SeparatorBinding(view);
    }
}
