/*
 * Background step between ImageLoader.loadImage and the Glide request. buildKey derives a cache
 * signature from the file's location and modification time, and onResourceReady passes that key
 * with the stored arguments to ImageLoader.loadRequest, skipping the load when the view's activity
 * is finishing.
 */
package app.events;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.signature.MediaKey;
import app.ui.BaseTask;

import com.bumptech.glide.Priority;

import java.io.File;

/**
 * Uses:	{@link ImageLoader#loadImage}
 */
public final class ImageFileTask extends BaseTask {
	public final String directory;
	public final String fileName;
	public final File file;
	public final ImageView view;
	public final String signature;
	public final Priority priority;
	public final Context context;
	
	public ImageFileTask(String dir, String fn, File fil, ImageView iv, String sig, Priority p, Context ctx) {
		directory = dir;
		fileName = fn;
		file = fil;
		view = iv;
		signature = sig;
		priority = p;
		context = ctx;
	}
	
	@Override
	public final Object buildKey() {
		// File.lastModified() is 0 for a missing file, e.g. "/pics/a.jpg/0"; rewriting the file
		// changes the key, so stale cached bitmaps are not reused.
		return new MediaKey(directory + "/" + fileName + "/" + file.lastModified());
	}
	
	@Override
	public final void onResourceReady(Object key) {
		// A context that is neither kind of activity gives null, and the load then goes ahead.
		Activity act = (view.getContext() instanceof FragmentActivity)
			? ((FragmentActivity)view.getContext())
			: (view.getContext() instanceof Activity)
				? ((Activity)view.getContext())
				: null;
		if (act != null && act.isFinishing()) return;
		ImageLoader.loadRequest(fileName, signature, null, file, directory, priority, (MediaKey)key, view, context);
	}
}
