/*
 * Fetches a presigned download URL for a chat image off the main thread, then loads the image into
 * a bubble view. The two constructors set mode: 0 builds an account-thread path from threadId and
 * messageId, and 1 builds a trip-thread path that also needs tripId. doInBackground makes the GET
 * request and, on success, passes the returned body and tag to HttpCalls.downloadOk. onPostExecute
 * checks that the view still carries expectedTag, then loads from that URL into the trip's chat
 * picture folder, or releases the callback on failure.
 */
package ui;

import android.content.Context;

import com.velbevik.view.component.ChatBubbleImageView;

import app.util.GuideHelpers;
import app.events.ImageCallback;
import app.playback.metrics.HttpCalls;
import app.guide.utils.StoragePaths;
import app.events.ImageLoader;
import app.text.AppLocales;
import app.work.RequestHeaders;
import app.api.ApiResponse;
import app.ui.BaseTask;
import util.AppUtils;
import app.solvovia.ObjectWrapper;

import java.util.Locale;

public final class ImageLoadTask extends BaseTask {

	public final ImageCallback callback;

	public final String tag;

	public final ObjectWrapper imageHolder;

	public final String expectedTag;

	public final String threadId;

	public final String cacheKey;

	public final int tripId;

	public final String messageId;

	/**
	 * Either 0 or 1, fixed by which constructor was used; both switches treat any value other than
	 * 0 like 1.
	 */
	public final int mode;

	/**
	 * Mode 0; here tripId is used only to choose the picture folder in onPostExecute.
	 */
	public ImageLoadTask(String threadId, String messageId,
						 ObjectWrapper imageHolder,
						 String tag, String expectedTag, ImageCallback callback, String cacheKey, int tripId) {
		this.mode = 0;
		this.threadId = threadId;
		this.messageId = messageId;
		this.imageHolder = imageHolder;

		this.tag = tag;
		this.expectedTag = expectedTag;

		this.callback = callback;
		this.cacheKey = cacheKey;
		this.tripId = tripId;
	}

	public ImageLoadTask(int tripId, String threadId,
						 String messageId,
						 ObjectWrapper imageHolder,
						 String tag, String expectedTag, ImageCallback callback, String cacheKey) {
		this.mode = 1;
		this.tripId = tripId;
		this.threadId = threadId;
		this.messageId = messageId;
		this.imageHolder = imageHolder;

		this.tag = tag;
		this.expectedTag = expectedTag;

		this.callback = callback;
		this.cacheKey = cacheKey;
	}

	@Override
	public final Object doInBackground() {
		switch (mode) {
			case 0: {
				Context context = ((ChatBubbleImageView) imageHolder.value).getContext();
				// In this branch the local named tripId holds threadId.
				final String tripId = this.threadId;
				final String msgId = this.messageId;
				ApiResponse response = null;
				// Blank ids skip the request, and null is returned.
				if (!AppUtils.isBlank(tripId) && !AppUtils.isBlank(msgId)) {
					Locale locale = AppLocales.DEFAULT;
					String url = "https://api.tripguide.example/v1/account_threads/" + tripId
						+ "/message/" + msgId + "/presigned_url";
					response = GuideHelpers.requestApi("GET", url,
						RequestHeaders.getHeaders(context), "", true, context);
				}
				if (ApiResponse.isSuccessful(response)) {
					HttpCalls.downloadOk((String) response.body, tag);
				}
				return response;
			}
			default: {
				Context context = ((ChatBubbleImageView) imageHolder.value).getContext();
				final int tripId = this.tripId;
				final String chatId = this.threadId;
				final String msgId = this.messageId;
				ApiResponse response = null;
				// A negative tripId or any blank id skips the request; tripId 7, for example,
				// fills the %d slot as 7.
				if (tripId > -1 && !AppUtils.isBlank(chatId) && !AppUtils.isBlank(msgId)) {
					String url = String.format(AppLocales.DEFAULT,
						"%s://%s/v1/trips/%d/thread/%s/message/%s/presigned_url",
						"https", "api.tripguide.example", Integer.valueOf(tripId), chatId, msgId);
					response = GuideHelpers.requestApi("GET", url,
						RequestHeaders.getHeaders(context), "", true, context);
				}
				if (ApiResponse.isSuccessful(response)) {
					HttpCalls.downloadOk((String) response.body, tag);
				}
				return response;
			}
		}
	}

	@Override
	public final void onPostExecute(Object obj) {
		switch (mode) {
			case 0: {
				ApiResponse response = (ApiResponse) obj;
				ChatBubbleImageView imageView = (ChatBubbleImageView) imageHolder.value;
				final Object tag = imageView.getTag();
				// Calling equals on expectedTag lets a null view tag count as a mismatch instead
				// of throwing; on a mismatch the view now shows another message, so the result is
				// dropped without releasing the callback.
				if (!expectedTag.equals(tag)) {
					// view was reused
					return;
				}
				if (ApiResponse.isSuccessful(response)) {
					imageView.setImageCallBack(callback);
					Context context = imageView.getContext();
					final String url = (String) response.body;
					final int tripId = this.tripId;
					final String parent = StoragePaths.getInstance(context).chatPicPath(tripId);
					ImageLoader.loadFromUrl(cacheKey, url, parent, imageView);
				} else {
					// On failure the callback is released rather than attached.
					callback.release();
				}
				break;
			}
			default: {
				ApiResponse response = (ApiResponse) obj;
				ChatBubbleImageView imageView = (ChatBubbleImageView) imageHolder.value;
				final Object tag = imageView.getTag();
				if (!expectedTag.equals(tag)) {
					// view was reused
					return;
				}
				if (ApiResponse.isSuccessful(response)) {
					imageView.setImageCallBack(callback);
					Context context = imageView.getContext();
					final String url = (String) response.body;
					final int tripId = this.tripId;
					final String parent = StoragePaths.getInstance(context).chatPicPath(tripId);
					ImageLoader.loadFromUrl(cacheKey, url, parent, imageView);
				} else {
					callback.release();
				}
				break;
			}
		}
	}
}
