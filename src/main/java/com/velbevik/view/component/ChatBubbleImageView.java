/*
 * A ShapeableImageView whose two constructors replace the shape with a copy that has every corner
 * set to 20. It also holds an ImageCallback assigned through setImageCallBack.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;

import app.events.ImageCallback;

public class ChatBubbleImageView extends com.google.android.material.imageview.ShapeableImageView {

    public ImageCallback imageCallBack;

    public ChatBubbleImageView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        // setAllCornerSizes takes pixels, so the 20 px radius looks smaller on denser screens.
        ShapeAppearanceModel marketCapsuleAppearanceModel = getShapeAppearanceModel()
                .toBuilder()
                .setAllCornerSizes(20.0F)
                .build();
        setShapeAppearanceModel(marketCapsuleAppearanceModel);
    }

    public ChatBubbleImageView(final Context context, final AttributeSet attributeSet, final int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        ShapeAppearanceModel marketCapsuleAppearanceModel = getShapeAppearanceModel()
                .toBuilder()
                .setAllCornerSizes(20.0F)
                .build();
        setShapeAppearanceModel(marketCapsuleAppearanceModel);
    }

    public void setImageCallBack(ImageCallback imageCallBack) {
        this.imageCallBack = imageCallBack;
    }

}
