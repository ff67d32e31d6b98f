package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import app.events.ImageCallback;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * An ImageViewTouch that stores an ImageCallback as a public field for other code.
 */
public class PinchImageView extends ImageViewTouch {

	public ImageCallback imageCallBack;


	public PinchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public PinchImageView(Context context, AttributeSet attrs, int defStyle) {
		// Only the context and attributes reach the parent, so defStyle has no effect.
		super(context, attrs);
	}

	public void setImageCallBack(ImageCallback imageCallBack) {
		this.imageCallBack=imageCallBack;
	}
}
