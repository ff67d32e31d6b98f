/*
 * A read-only photo viewer for the pictures of one POI, given by poiId. Deleting is disabled, and
 * isPictureAvailable always answers false. The location comes from a POI lookup. Pictures are
 * built from cursor rows, and a file counts as downloaded when PictureRecord finds a record for
 * it. openMap does nothing.
 */
package app.photos;

import android.database.Cursor;

import com.bumptech.glide.d_2;

import geo.GeoPoint;
import app.guide.pager2.PageItem;
import app.poi3.PictureRecord;
import app.poi3.Poi;

import guide.photo.PhotoViewerFragment;

import java.util.ArrayList;
import java.util.List;

public class TripPhotoListFragment extends PhotoViewerFragment {
    public TripPhotoListFragment() {}

    @Override
    public final boolean canDelete() {
        return false;
    }

    @Override
    public final boolean isPictureAvailable(String filename) {
        return false;
    }

    @Override
    public final GeoPoint getPictureLocation() {
        return Poi.findPoiLocation(this.poiId, getDateHelper());
    }

    @Override
    public final List getPictures() {
        List<PageItem> pictureLabels = new ArrayList<>();
        // The cursor is closed by try-with-resources. Any exception during reading ends the loop
        // and returns the items gathered so far.
        try (Cursor cursor = PictureRecord.queryPictureRows(this.poiId, getDateHelper(), true)) {
            while(cursor != null && cursor.moveToNext()){
                int id = d_2.getInt("_id", cursor);
                PageItem item = new PageItem(id,
                        d_2.getString("ZIMAGEFILENAME", cursor));
                // position is set to the row id, and total takes the ZIDMTRIP column.
                item.position = id;

                item.total =
                d_2.getInt("ZIDMTRIP", cursor);
                // Only rows flagged as a user POI (IS_USER_POI equal to 1) get a label, taken from
                // ZURI; all others get null.
                item.label = (d_2.getInt("IS_USER_POI", cursor) == 1) ?
                        d_2.getString("ZURI", cursor) : null;

                    pictureLabels.add(item);
            }
        } catch (Exception th) {
        }

        return pictureLabels;
    }

    @Override
    public final boolean isPictureDownloaded(String filename) {
        // Passes -1 and false to the lookup and treats any returned record as downloaded.
        return PictureRecord.loadPicture(filename, -1, false, getDateHelper()) != null;
    }

    @Override
    public final void openMap(String label, double latitude, double longitude) {

    }
}
