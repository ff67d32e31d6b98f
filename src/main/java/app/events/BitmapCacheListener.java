/*
 * Receives a finished bitmap from the fallback URL request that ImageLoader.loadRequest chains for
 * remote images. When the target is an ImageTarget, it cancels that view's image callback and
 * queues a BackgroundTask on the shared parallel executor to save the bitmap under the stored
 * directory and file name. Clearing a load does nothing here.
 */
package app.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.concurrent.AppExecutors;
import app.guide.utils.StoragePaths;
import app.request.LoadListener;
import app.target.ImageTarget;
import app.target.LoadTarget;
import app.transport.BackgroundTask;

/**
 * Uses:	{@link ImageLoader#loadRequest} if url
 */
public final class BitmapCacheListener implements LoadListener {
	public final String cacheDir;
	public final String imageFileName;
	
	public BitmapCacheListener(String dir, String fn) {
		cacheDir = dir;
		imageFileName = fn;
	}
	
	@Override
	public final void onResourceReady(Object resource, Object model, LoadTarget target) {
		Bitmap bmp = (Bitmap)resource;
		if (target instanceof ImageTarget) {
			ImageView iv = ((ImageTarget)target).view;
			ImageLoader.cancelLoad(iv);
			// The path is the plain join, e.g. dir "/pics" and name "a.jpg" give "/pics/a.jpg"; it
			// is only used if the name check below passes.
			String filePath = cacheDir + "/" + imageFileName;
			Context context = iv.getContext();
			// With an invalid file name the bitmap is not saved, though the view's callback has
			// already been cancelled above.
			if(StoragePaths.isValidFileName(imageFileName)) {
				BackgroundTask task = new BackgroundTask(imageFileName, context, bmp, filePath);
				AppExecutors executors = AppExecutors.getInstance();
				AppExecutors.dispatchOnExecutor(false, false, executors.parallelExecutor, executors.mainHandler, task);
			}
		}
	}
	
	@Override
	public final void onResourceCleared(Object model, LoadTarget target) {}
}
