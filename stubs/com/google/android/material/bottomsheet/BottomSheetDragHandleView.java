// Stand-in for Material's BottomSheetDragHandleView (Material 1.8 and later; the Material served
// here is 1.6.0, whose newer versions' resources Debian's aapt can not read): the handle of a
// bottom sheet; c expands a collapsed sheet and collapses an expanded one.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetDragHandleView extends AppCompatImageView {
    public static final int h0 = 0;

    public BottomSheetDragHandleView(Context context) {
        super(context);
    }

    public BottomSheetDragHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean c() {
        BottomSheetBehavior<?> behavior = findBehavior();
        if (behavior == null) {
            return false;
        }
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return true;
    }

    private BottomSheetBehavior<?> findBehavior() {
        View view = this;
        ViewParent parent = getParent();
        while (parent instanceof View) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof BottomSheetBehavior) {
                return (BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
            }
            view = (View) parent;
            parent = view.getParent();
        }
        return null;
    }
}
