package app.events;

import android.view.ViewGroup;

/** The size of a view that grows and shrinks: its width, height, side paddings and layout. */
public interface BundleBuilder {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams createLayoutParams();
}
