/*
 * A ConstraintLayout Group that, when given a click listener, installs one r_2 built from the
 * group, its referenced ids, the root view and that listener on every referenced view it can find.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.media3.ui.r_2;

public class ListenerGroup extends Group {

    public static final int DEFAULT_INT = 0;

    public ListenerGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {

        final int[] ids = getReferencedIds();
        // While the group is detached, this is the group itself, so referenced views are not
        // found. Ids that match no view are skipped.
        View parentView = getRootView();
        if (parentView != null) {
            r_2 newListener = new r_2(this, ids, parentView, listener, 3);
            for (int id : ids) {
                View view = parentView.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(newListener);
                }
            }
        }
    }
}
