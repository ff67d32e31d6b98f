/*
 * Guide row with a picture: the base holder binds all the text fields, and this one then loads the
 * item's picture into the row's image view. A GenericCallbackAdapter built from two dimension
 * fractions wraps that view and reports back through a DelegatingCallback tied to this holder.
 */
package app.guide.browser;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.bumptech.glide.d_2;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.ImageViewWithCallBack;
import com.velbevik.view.component.PositionImageView;

import app.util2.AppUtils;

import app.events.ImageLoader;

import app.delegate.DelegatingCallback;

import app.dialog.GenericCallbackAdapter;

/**
 * Guide list row that also shows the picture of the item.
 */
public final class PictureGuideViewHolder extends GuideRowViewHolder {

    public final GuideAdapter adapter;
    public final GenericCallbackAdapter pictureLoader;
    // true while the picture is loading
    public boolean busy;

    public PictureGuideViewHolder(GuideAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;

        Context context = view.getContext();
        this.pictureLoader = new GenericCallbackAdapter(
                AppUtils.getFloatResource(R.dimen.pictureBrowserPercentWidth, context),
                AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, context),
                (PositionImageView) view.findViewById(R.id.photoIV));
        pictureLoader.setImageCallback(new DelegatingCallback(this, 1));
    }

    @Override
    public final void bind(Cursor cursor) {
        super.bind(cursor);
        selected = false;

        // The image view gets the fragment's subject symbol and is made visible on every bind,
        // since holders are reused.
        GenericCallbackAdapter pictureLoader = this.pictureLoader;
        ((PositionImageView) pictureLoader.target).setSymbol(adapter.fragment.subjectSymbol);
        pictureLoader.setVisible(View.VISIBLE);

        String pictureUrl = d_2.getString("ZA_ZPICTURE", cursor);
        int pictureId = d_2.getInt("ZA_ZPICTURE_IDMTRIP", cursor);
        // GuideAdapter only creates this holder for rows with a non-blank picture string, which
        // goes to loadWithFallback together with the numeric picture id.
        ImageLoader.loadWithFallback(pictureUrl, pictureId, null, (ImageViewWithCallBack) pictureLoader.target);
    }
}
