/*
 * A photo dialog whose content is a TripPhotoListFragment.
 */
package app.photos;

import guide.photo.PhotoViewerFragment;

public class PhotoListFactory extends guide.photo.DefaultDialogFragment {

    @Override
    public final PhotoViewerFragment createContentFragment() {
        return new TripPhotoListFragment();
    }

}
