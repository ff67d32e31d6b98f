package yb;

import android.view.View;

/** An accessibility action on a view: r runs it and tells whether it was handled. */
public interface p_2 {
    boolean r(View view);
}
