/*
 * Default listener on every bitmap request: when a bitmap reaches an ImageTarget it cancels that
 * view's image callback, and when the load is cleared it releases the callback instead.
 */
package app.events;

import android.graphics.Bitmap;

import app.request.LoadListener;
import app.target.ImageTarget;
import app.target.LoadTarget;

import java.util.Objects;

/**
 * Uses:	{@link ImageLoader#loadRequest}
 */
public final class ImageRequestListener implements LoadListener {
	@Override
	public final void onResourceReady(Object resource, Object model, LoadTarget target) {
		Bitmap bmp = (Bitmap)resource;
		Objects.toString(model);
		if (target instanceof ImageTarget)
			ImageLoader.cancelLoad(((ImageTarget)target).view);
	}
	@Override
	public final void onResourceCleared(Object model, LoadTarget target) {
		Objects.toString(model);
		if (target instanceof ImageTarget)
			ImageLoader.release(((ImageTarget)target).view);
	}
}
