/*
 * A dialog that shows a PhotoViewerFragment as its content. Once its view exists,
 * GuideUtilsKt.enableSecureWindow is applied to it.
 */
package app.photo;

import android.os.Bundle;
import android.view.View;

import app.guide.utils.GuideUtilsKt;

import guide.photo.DefaultDialogFragment;

public class PhotoScreen extends DefaultDialogFragment {

    @Override
    public final guide.photo.PhotoViewerFragment createContentFragment() {
        return new PhotoViewerFragment();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GuideUtilsKt.enableSecureWindow(this);
    }

}
