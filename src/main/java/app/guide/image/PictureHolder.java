/*
 * Holds a photo view wrapped in a GenericCallbackAdapter and serves as its own image callback:
 * cancel shows the photo, while release hides it and returns false. One constructor builds the
 * adapter from the view, taking width and height fractions from dimension resources.
 */
package app.guide.image;

import android.view.View;

import com.globus.cosmos.guides.R;
import com.velbevik.view.component.PositionImageView;

import app.util2.AppUtils;

import app.events.ImageCallback;

import app.dialog.GenericCallbackAdapter;

public final class PictureHolder implements ImageCallback {
    public final GenericCallbackAdapter photo;

    public PictureHolder(View v) {
        photo = new GenericCallbackAdapter(
                AppUtils.getFloatResource(R.dimen.pictureBrowserPercentWidth, v.getContext()),
                AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, v.getContext()),
                (PositionImageView) v.findViewById(R.id.photoIV));
    }

    /**
     * Reuses an adapter that was built elsewhere instead of creating one from a view.
     */
    public PictureHolder(GenericCallbackAdapter adapter) {
        photo = adapter;
    }

    @Override
    public void cancel() {
        photo.setVisible(View.VISIBLE);
    }

    @Override
    public boolean release() {
        photo.setVisible(View.GONE);
        return false;
    }

}
