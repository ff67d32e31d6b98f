/*
 * A photo dialog whose content is a TravelPhotoShareFragment, with sharing enabled.
 */
package app.share3;

import guide.photo.DefaultDialogFragment;
import guide.photo.PhotoViewerFragment;

public class ImageShareFactory extends DefaultDialogFragment {

    @Override
    public final PhotoViewerFragment createContentFragment() {
        return new TravelPhotoShareFragment();
    }

}
