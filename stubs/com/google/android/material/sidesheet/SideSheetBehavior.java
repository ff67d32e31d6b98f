// Stand-in for Material's SideSheetBehavior (Material 1.8 and later; the Material served here is
// 1.6.0, whose newer versions' resources Debian's aapt can not read). Holds only what the app
// reads: the sheet view h0, the drag helper x, the state t, and x(state) to set it.
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;

import app.drag.DragHelper;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public DragHelper x;
    public int t = 5;
    public WeakReference<V> h0;

    public void x(int state) {
        t = state;
        V sheet = h0 != null ? h0.get() : null;
        if (sheet != null) {
            // 3 is expanded, 5 hidden.
            sheet.setVisibility(state == 5 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        h0 = new WeakReference<>(child);
        return false;
    }
}
