/*
 * A CardView with no added behaviour: both constructors pass their arguments straight through, so
 * its look comes only from XML attributes and styles.
 */
package com.velbevik.view.component.items;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * Card holding one item of a details screen.
 */
public class BorderItemCardView extends CardView {

    public BorderItemCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderItemCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
