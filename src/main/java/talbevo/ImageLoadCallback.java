/*
 * Serves ImagePreviewFragment both as the image load callback and as the re-download task for its
 * document. matches restarts loading the image into the fragment's PinchImageView. cancel restores
 * the normal background and hides the loading and error views, while release switches the screen
 * to its error state. getValue deletes the cached file and downloads it again through UiHelper.
 * Every method reads or updates the fragment's shared views and documentInfo.
 */
package talbevo;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Priority;
import com.velbevik.view.component.PinchImageView;

import app.util2.UsageTracker;

import app.events.ImageLoader;
import app.events.ImageCallback;

import app.guide.utils.GuideUtilsKt;

import app.callback3.ItemCallbacks;

import app.talbevo.DeepLinkOpener;

import trip.documents.DocumentItem;

import app.helpers2.TravelUtils;

import java.io.File;

public final class ImageLoadCallback implements ImageCallback, ItemCallbacks {
    public final ImagePreviewFragment fragment;

    public ImageLoadCallback(ImagePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean matches(Object deepEvent) {
        // Any argument that is not a DeepLinkOpener makes this cast throw.
        DeepLinkOpener deepLinkOpener = (DeepLinkOpener) deepEvent;

        ImagePreviewFragment fragment = this.fragment;
        if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
            fragment.loadingView.setVisibility(View.VISIBLE);

            DocumentItem params = fragment.documentInfo;
            String imageFileName = params.imageFileName;
            String url = params.url;
            PinchImageView imageDocumentView = fragment.imageView;
            ImageLoader.loadImage(imageFileName, url, params.path, Priority.IMMEDIATE, imageDocumentView);
        }

        // Returns false whether or not a load was started.
        return false;
    }

    @Override
    public void refresh() {
        ImagePreviewFragment fragment = this.fragment;
        // For an image file named a.jpg the tracked action is "re-download-5:a.jpg".
        UsageTracker.trackUserAction(fragment.getContext(), "re-download" + "-" + 5 + ":" + fragment.documentInfo.imageFileName);
    }

    @Override
    public void cancel() {
        View view = this.fragment.getView();
        // The view is null once it has been destroyed, and then nothing is touched.
        if (view == null) {
            return;
        }

        ImagePreviewFragment fragment = this.fragment;
        view.setBackgroundColor(fragment.backgroundColor);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.errorView.setVisibility(View.GONE);
    }

    @Override
    public boolean release() {
        View view = this.fragment.getView();
        if (view == null) {
            return false;
        }

        ImagePreviewFragment fragment = this.fragment;
        // The error state is a transparent background, a visible error view and no bitmap.
        view.setBackgroundColor(Color.TRANSPARENT);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.errorView.setVisibility(View.VISIBLE);
        fragment.imageView.setImageBitmap(null);
        // Returns false in every case.
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public Object getValue() {
        ImagePreviewFragment fragment = this.fragment;
        // The file at path/imageFileName is deleted before the download writes to the same path,
        // so the old copy is not reused.
        new File(fragment.documentInfo.path + "/" + fragment.documentInfo.imageFileName).delete();
        DocumentItem info1 = fragment.documentInfo;
        DocumentItem info2 = fragment.documentInfo;
        return helpers.UiHelper.downloadDocument(info1.documentId, info1.url, info2.path + "/" + info2.imageFileName, true, fragment.documentInfo.tripInfoDocument, fragment.getContext());
    }
}
