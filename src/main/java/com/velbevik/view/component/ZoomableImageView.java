/*
 * PhotoView subclass whose only addition is a settable ImageCallback field, which no method in
 * this class invokes.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

import app.events.ImageCallback;

public class ZoomableImageView extends PhotoView {
    public ImageCallback imageCallBack;

    public ZoomableImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public ZoomableImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setImageCallBack(ImageCallback imageCallBack) {
        this.imageCallBack = imageCallBack;
    }

//END OF class ZoomableImageView
}
