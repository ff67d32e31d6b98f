/*
 * Dialog host whose content fragment is always a new SharePhotoFragment.
 */
package photos;

import guide.photo.DefaultDialogFragment;
import guide.photo.PhotoViewerFragment;

public class GalleryPagerHost extends DefaultDialogFragment {

    @Override
    public final PhotoViewerFragment createContentFragment() {
        return new SharePhotoFragment();
    }
}
