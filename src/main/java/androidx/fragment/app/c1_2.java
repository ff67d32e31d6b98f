package androidx.fragment.app;

import android.view.Menu;

/**
 * The options menu of a fragment manager, as its host's menu sees it: t prepares it.
 */
public final class c1_2 {
    public final c1_2 a = this;
    public final FragmentManager b;

    public c1_2(FragmentManager manager) {
        this.b = manager;
    }

    public final boolean t(Menu menu) {
        return b.dispatchPrepareOptionsMenu(menu);
    }
}
