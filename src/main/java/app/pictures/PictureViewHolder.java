/*
 * Binds a PictureItem to a list row by loading its picture into the row's ImageViewWithCallBack.
 */
package app.pictures;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;

import app.adapter2.BaseViewHolder;

import app.dialog.GenericCallbackAdapter;

import app.events.ImageLoader;

import ui.list.Consumer2;
import ui.list.Identifiable;

public final class PictureViewHolder extends BaseViewHolder {

    public final GenericCallbackAdapter imageAnimator;


    public PictureViewHolder(final View itemView, final Consumer2 consumer) {
        super(itemView, consumer);
        final var imageView = (ImageViewWithCallBack) itemView.findViewById(R.id.picture_if);

        // The image view is kept only as the adapter's target, and setItem reads it back from
        // there.
        imageAnimator = new GenericCallbackAdapter(0.2f, 0.2f, imageView);
    }


    @Override
    public final void setItem(Identifiable item) {
        final var pictureItem = (PictureItem) item;

        this.item = pictureItem;
        // The title, not the code, is passed to loadCached as the image source.
        ImageLoader.loadCached(pictureItem.title, true, (ImageViewWithCallBack) imageAnimator.target);
    }

} // PictureViewHolder
