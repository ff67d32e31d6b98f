/*
 * Static entry points for showing images in ImageViews with Glide. The load helpers choose a
 * directory and signature and call loadImage, which validates directory and file name and queues
 * an ImageFileTask; that task later calls loadRequest, which loads the local file and, when the
 * signature is an HTTP URL, chains a fallback request for the URL whose result BitmapCacheListener
 * saves. cancelLoad, release and clear reach the ImageCallback held by the custom view types;
 * other ImageViews are left untouched by them.
 */
package app.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.o_2;
import com.velbevik.view.component.ChatBubbleImageView;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.PinchImageView;
import com.velbevik.view.component.ZoomableImageView;

import app.checks.Checks;
import app.concurrent.AppExecutors;
import app.guide.utils.StoragePaths;
import app.links.ImageUrls;
import app.model.ItemRecord;
import app.signature.MediaKey;
import app.util2.AppUtils;

import java.io.File;

public abstract class ImageLoader {
	/**
	 * Shared by every request built in loadRequest; it keeps no state of its own.
	 */
	public static final ImageRequestListener defaultListener = new ImageRequestListener();
	
	/**
	 * The first matching view type wins, so each view's callback is cancelled at most once.
	 */
	public static void cancelLoad(ImageView iv) {
		if (iv instanceof ImageViewWithCallBack) {
			ImageCallback bc = ((ImageViewWithCallBack)iv).imageCallBack;
			if (bc != null) bc.cancel();
		} else if (iv instanceof ChatBubbleImageView) {
			ImageCallback bc = ((ChatBubbleImageView)iv).imageCallBack;
			if (bc != null) bc.cancel();
		} else if (iv instanceof ZoomableImageView) {
			ImageCallback bc = ((ZoomableImageView)iv).imageCallBack;
			if (bc != null) bc.cancel();
		} else if (iv instanceof PinchImageView) {
			ImageCallback bc = ((PinchImageView)iv).imageCallBack;
			if (bc != null) bc.cancel();
		}
	}
	
	/**
	 * A null view does nothing, and any exception while preparing the task is swallowed. A blank
	 * directory or an invalid name releases the view's callback instead of loading.
	 */
	public static void loadImage(String fileName, String signature, String directory, Priority priority, ImageView view) {
		if(view != null) {
			try {
				Context c = view.getContext();
				if(!AppUtils.isBlank(directory) && StoragePaths.isValidFileName(fileName)) {
					File file = new File(directory + "/" + fileName);
					ImageFileTask task = new ImageFileTask(directory, fileName, file, view, signature, priority, c);
					AppExecutors executors = AppExecutors.getInstance();
					AppExecutors.dispatchOnExecutor(false, false, executors.parallelExecutor, executors.mainHandler, task);
				} else { release(view); }
			} catch (Exception ignored) {}
		}
	}
	
	public static void loadCached(String fileName, boolean isUserImage, ImageView view) {
		if(view == null) return;
		
		Context c = view.getContext();
		// User images come from the journal picture directory, all others from the pictures
		// directory; the signature passed on is null.
		String directory = isUserImage ? StoragePaths.getInstance(c).userJournalPicDir : StoragePaths.getInstance(c).picturesDir();
		loadImage(fileName, null, directory, Priority.NORMAL, view);
	}
	
	public static void loadWithPlaceholder(String fileName, String signature, ImageView view) {
		if(view == null) return;
		
		String directory = StoragePaths.getInstance(view.getContext()).picturesDir();
		loadImage(fileName, signature, directory, Priority.NORMAL, view);
	}
	
	public static void loadFromEntry(ItemRecord record, ImageView iv) {
		// The record's title is used as file name, code as signature and subtitle as directory.
		loadFromUrl(record.title, record.code, record.subtitle, iv);
	}
	
	public static void loadFromUrl(String fileName, String signature, String directory, ImageView view) {
		loadImage(fileName, signature, directory, Priority.NORMAL, view);
	}
	
	/**
	 * A non-null uri takes precedence over the file; the MediaKey signature ties Glide's cached
	 * result to the key built by ImageFileTask.
	 */
	public static void loadRequest(String fileName, String signature, Uri uri, File file, String directory, Priority priority, MediaKey mediaKey, ImageView view, Context context) {
		RequestBuilder<Bitmap> r = Glide.with(view).asBitmap().priority(priority)
			.load(uri == null ? Uri.fromFile(file) : uri)
			.signature(mediaKey);
		// CENTER_CROP adds no transformation here; only CENTER_INSIDE adds centerInside.
		if(view.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
		} else if(view.getScaleType() == ImageView.ScaleType.CENTER_INSIDE) { r = r.centerInside();
		}
		// Max size wins over laid-out size; each pair must be positive and below
		// Integer.MAX_VALUE, e.g. max 400×300 gives override(400, 300), while an unlaid-out 0×0
		// view with no max gets no override.
		if(view.getMaxWidth() > 0 && view.getMaxWidth() != Integer.MAX_VALUE && view.getMaxHeight() > 0 && view.getMaxHeight() != Integer.MAX_VALUE) {
			r = r.override(view.getMaxWidth(), view.getMaxHeight());
		} else if(view.getWidth() > 0 && view.getWidth() != Integer.MAX_VALUE && view.getHeight() > 0 && view.getHeight() != Integer.MAX_VALUE) {
			r = r.override(view.getWidth(), view.getHeight());
		}
		RequestBuilder<Bitmap> requestWithListener;
		if (AppUtils.isHttpUrl(signature)) {
			// remote images get a second request, run when the local file fails, that also stores the
			// bitmap in the cache directory
			RequestBuilder<Bitmap> withDefaultListener = r.addListener(defaultListener);
			Checks.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
			// Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the fallback
			// downloads the URL at full size with no transformation before caching it.
			requestWithListener = withDefaultListener.error(Glide.with(context).asBitmap().override(Integer.MIN_VALUE, Integer.MIN_VALUE).dontTransform().load(signature).addListener(new BitmapCacheListener(directory, fileName)));
		} else {
			requestWithListener = r.addListener(defaultListener);
		}
		view.setVisibility(View.VISIBLE);
		requestWithListener.into(view);
	}
	
	/**
	 * Same type dispatch as cancelLoad, but calls release() on the callback.
	 */
	public static void release(ImageView iv) {
		if (iv instanceof ImageViewWithCallBack) {
			ImageCallback bc = ((ImageViewWithCallBack)iv).imageCallBack;
			if(bc != null) bc.release();
		} else if(iv instanceof ChatBubbleImageView) {
			ImageCallback bc = ((ChatBubbleImageView)iv).imageCallBack;
			if(bc != null) bc.release();
		} else if(iv instanceof ZoomableImageView) {
			ImageCallback bc = ((ZoomableImageView)iv).imageCallBack;
			if(bc != null) bc.release();
		} else if(iv instanceof PinchImageView) {
			ImageCallback bc = ((PinchImageView)iv).imageCallBack;
			if(bc != null) bc.release();
		}
	}

	/**
	 * Clears any pending Glide load on the view first. A non-blank code becomes the signature;
	 * otherwise a positive entryId builds the original image URL as signature, e.g. entryId 42
	 * with a blank code; otherwise only the cached file is tried.
	 */
	public static void loadWithFallback(String fileName, int entryId, String code, ImageView iv) {
		if(iv == null) return;
		
		RequestManager glide = Glide.with(iv);
		glide.clear(new o_2(iv));
		if(AppUtils.isBlank(code)) {
			if(entryId > 0) {
				String url = ImageUrls.originalImageUrl(entryId, fileName);
				String subDir = StoragePaths.getInstance(iv.getContext()).picturesDir();
				loadFromUrl(fileName, url, subDir, iv);
			} else {
				loadCached(fileName, false, iv);
			}
		} else {
			String subDir = StoragePaths.getInstance(iv.getContext()).picturesDir();
			loadFromUrl(fileName, code, subDir, iv);
		}
	}

	/**
	 * Clears the Glide load, then releases the callback; a ZoomableImageView callback is cancelled
	 * instead, and a PinchImageView callback is not touched.
	 */
	public static void clear(ImageView view) {
		RequestManager glide = Glide.with(view);
		glide.clear(new o_2(view));
		if (view instanceof ImageViewWithCallBack) {
			ImageCallback bc = ((ImageViewWithCallBack)view).imageCallBack;
			if (bc != null) bc.release();
		} else if (view instanceof ChatBubbleImageView) {
			ImageCallback bc = ((ChatBubbleImageView)view).imageCallBack;
			if (bc != null) bc.release();
		} else if (view instanceof ZoomableImageView) {
			ImageCallback bc = ((ZoomableImageView)view).imageCallBack;
			if (bc != null) bc.cancel();
		}
	}
}
