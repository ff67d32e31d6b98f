/*
 * Shows a photo viewer whose pages come from the fragment's KY_DATA argument and loads each page
 * into photoView from the graphics directory. It reports no location, no deletion, no availability
 * and no download for every picture, and opening the map does nothing.
 */
package app.guide.gallery;

import app.events.ImageLoader;
import app.guide.pager2.PageItem;
import app.guide.utils.GuideUtilsKt;
import app.guide.utils.StoragePaths;
import app.tasks.SqlBuilder;

import geo.GeoPoint;

import guide.photo.PhotoViewerFragment;

import photos.SharePhotoFragment;

import trip.documents.TalbeVoInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageGalleryFragment extends PhotoViewerFragment {

    @Override
    public final GeoPoint getPictureLocation() {
        return null;
    }

    @Override
    public final boolean canDelete() {
        return false;
    }

    @Override
    public final boolean isPictureAvailable(String photo) {
        return false;
    }

    @Override
    public boolean isPictureDownloaded(String photo) {
        return false;
    }

    @Override
    public List getPictures() {
        ArrayList pageItems = new ArrayList();
        // A missing argument list yields an empty page list rather than null.
        ArrayList talbeVoInfos = GuideUtilsKt.getParcelableArrayListOrNull(getArguments(), "KY_DATA");

        if (talbeVoInfos != null) {
            int size = talbeVoInfos.size();
            for (int idx = 0; idx < size; idx++) {
                TalbeVoInfo talbeVoInfo = (TalbeVoInfo) talbeVoInfos.get(idx);
                // Each entry becomes a page keyed by memberId, with firstName and the _large
                // suffix as its second value; lastName becomes the label that loadPicture later
                // passes to ImageLoader.
                PageItem pageItem = new PageItem(talbeVoInfo.memberId, SqlBuilder.concat(new StringBuilder(), talbeVoInfo.firstName, "_large"));
                pageItem.label = talbeVoInfo.lastName;
                pageItems.add(pageItem);
            }
        }

        return (pageItems);
    }

    @Override
    public void loadPicture(PageItem pageItem) {
        ImageLoader.loadFromUrl(pageItem.key, pageItem.label, StoragePaths.getInstance(getContext()).graphicsDir(), photoView);
    }

    @Override
    public final void openMap(String url, double longitude, double latitude) {

    }

    @Override
    public boolean canShare() {
        // Sharing is offered only when the runtime class also extends SharePhotoFragment.
        return this instanceof SharePhotoFragment;
    }
}
