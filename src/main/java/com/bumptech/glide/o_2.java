package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A target of a view that takes no image: clearing it cancels whatever load the view still has.
 */
public final class o_2 extends CustomViewTarget<View, Object> {
    public o_2(View view) {
        super(view);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(Object resource, Transition<? super Object> transition) {
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {
    }
}
