package app.gallerydialog;

import app.guide.gallery.ImageGalleryFragment;

import guide.photo.DefaultDialogFragment;
import guide.photo.PhotoViewerFragment;

/** The pictures of a flight, from the one at "current_selection". */
public class GalleryDialog extends DefaultDialogFragment {

    /**
     * Supplies the gallery of the KY_DATA pictures as this dialog's content page.
     */
    @Override
    public final PhotoViewerFragment createContentFragment() {
        return new ImageGalleryFragment();
    }
}
