/*
 * An AppCompatImageView that carries an ImageCallback and a symbol text as public fields for other
 * code. Its constructors pass straight through, and the setter only stores the callback.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.events.ImageCallback;

public class ImageViewWithCallBack extends AppCompatImageView {

	public ImageCallback imageCallBack;
	public String symbolText;

	public ImageViewWithCallBack(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageViewWithCallBack(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageCallBack(ImageCallback imageCallBack) {
		this.imageCallBack=imageCallBack;
	}
}
