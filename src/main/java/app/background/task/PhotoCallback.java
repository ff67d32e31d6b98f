/*
 * Routes events from the photo screen back into PoiPhotoFragment, with the constructor's type
 * choosing which event it serves. A tap on the image flips the fragment's barsHidden flag and
 * hides or shows the top and bottom banners to match. Activity results are handled by type. Types
 * 1 and 3 hand an image Uri and the poi id from the fragment's arguments to a GuideActionTask on
 * the background executor. Type 2 copies coordinates from the returned intent onto the selected
 * picture record.
 */
package app.background.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;

import app.action.GuideActionTask;
import app.concurrent.AppExecutors;
import app.guide.utils.GuideUtilsKt;
import app.pending.ActivityResult;
import app.pending.ActivityResultCallback;
import app.photoview.ViewTapListener;
import app.poi3.PictureRecord;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;

public final class PhotoCallback
        implements ViewTapListener, ActivityResultCallback {

    public final int type;
    public final PoiPhotoFragment fragment;

    public PhotoCallback(PoiPhotoFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onViewTap() {
        PoiPhotoFragment host = fragment;

        // The flag is flipped before the view checks, so it changes even when the banners can't be
        // updated. wasHidden keeps the old value for choosing the new visibility.
        boolean wasHidden = host.barsHidden;
        host.barsHidden = !wasHidden;

        View root = host.getView();

        if (root == null)
            return;

        boolean unavailable = GuideUtilsKt.isFragmentUnavailable(host);
        if (unavailable)
            return;

        int bottomBannerId = R.id.bannerDownGuidePhotoLL;

        View bottomBanner = root.findViewById(bottomBannerId);

        int topBannerId = R.id.bannerTopGuidePhotoLL;

        View topBanner = root.findViewById(topBannerId);

        // If the banners were visible they are hidden. 8 is View.GONE and 0 is View.VISIBLE.
        if (!wasHidden) {
            topBanner.setVisibility(8);
            bottomBanner.setVisibility(8);
        } else {
            topBanner.setVisibility(0);
            bottomBanner.setVisibility(0);
        }
    }

    @Override
    public void onActivityResult(Object result) {
        switch (type) {
            case 1:
                ActivityResult captureResult = (ActivityResult) result;

                // -1 is Activity.RESULT_OK, so a cancelled or failed result does nothing.
                if (captureResult.resultCode != -1)
                    break;

                PoiPhotoFragment captureHost = fragment;

                // The image isn't read from the result. Its Uri comes from AppUtils.getImageUri
                // for the fragment's context.
                Uri imageUri = AppUtils.getImageUri(captureHost.getContext());

                BaseBundle captureArguments = captureHost.getArguments();

                // The poi id stays -1 when the fragment has no arguments or no ID_POI_KEY entry.
                int capturePoiId = -1;

                if (captureArguments != null) {
                    capturePoiId = captureArguments.getInt("ID_POI_KEY", -1);
                }

                Context captureContext = captureHost.getContext();

                GuideActionTask captureTask = new GuideActionTask(captureHost, captureContext, imageUri, 83, capturePoiId);
                // The work runs on the background executor, so this callback returns at once.
                AppExecutors.runBackground(captureTask);

                break;

            case 2:
                ActivityResult locationResult = (ActivityResult) result;

                if (locationResult.resultCode != -1)
                    return;

                Intent data = locationResult.data;

                if (data == null)
                    return;

                BaseBundle locationBundle = data.getBundleExtra("LOCATION_BUNDLE_KEY");

                if (locationBundle == null)
                    return;

                // Bundle.getDouble returns 0.0 for a missing key, so a bundle without these
                // entries gives coordinates 0,0.
                double latitude = locationBundle.getDouble("center_latitude_key");
                double longitude = locationBundle.getDouble("center_longitude_key");

                PoiPhotoFragment locationHost = fragment;

                // Reloads the record of the picture currently shown. A null record ends the
                // handling without a write.
                PictureRecord picture = PictureRecord.loadPicture(null, locationHost.getSelectedPictureId(), true,
                        locationHost.getDateHelper());

                if (picture == null)
                    return;

                picture.latitude = latitude;
                picture.longitude = longitude;

                // Writes the record back with the new latitude and longitude.
                PictureRecord.insertPicture(picture, false, locationHost.getDateHelper());

                break;

            default:
                // Here the result itself is the Uri, unlike type 1, which wraps it in an
                // ActivityResult.
                Uri pickedUri = (Uri) result;

                PoiPhotoFragment pickHost = fragment;

                BaseBundle pickArguments = pickHost.getArguments();

                int pickPoiId = -1;

                if (pickArguments != null) {
                    pickPoiId = pickArguments.getInt("ID_POI_KEY", -1);
                }

                Context pickContext = pickHost.getContext();

                GuideActionTask pickTask = new GuideActionTask(pickHost, pickContext, pickedUri, 83, pickPoiId);
                AppExecutors.runBackground(pickTask);

                break;
        }
    }
}
