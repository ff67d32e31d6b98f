package app.background.task;

import androidx.fragment.app.Fragment;

import app.cosmos.util.MapLinks;
import geo.GeoPoint;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.map.ui.MapViewUtils;
import app.poi3.PictureRecord;
import app.ui.BaseTask;

public final class PhotoLoadTask
        extends BaseTask {

    public final int type;
    public final PoiPhotoFragment fragment;

    public PhotoLoadTask(PoiPhotoFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object doInBackground() {
        switch (type) {
            case 0:
                PoiPhotoFragment host = fragment;

                int pictureId = host.getSelectedPictureId();

                // Uses the selected picture id, which is -1 when no picture is selected.
                return PictureRecord.loadPicture(null, pictureId, true, TripDatabase.getInstance(host.getContext()));

            default:
                PoiPhotoFragment owner = fragment;
                int selectedId = owner.getSelectedPictureId();

                String summary = PictureRecord.copyrightSummary(selectedId, owner.getDateHelper());

                return summary;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (type) {
            case 0:
                // PictureRecord is used as a GeoPoint here, so the record itself supplies the
                // target location.
                GeoPoint point = (PictureRecord) result;

                Fragment host = this.fragment;

                boolean unavailable = GuideUtilsKt.isFragmentUnavailable(host);

                if (unavailable)
                    break;

                String url;

                // Without a record, the link falls back to the general maps address.
                if (point == null) {
                    url = "https://maps.google.com/maps";
                } else {
                    url = MapLinks.buildDirectionsUrlTo(null, point.toLocation(), null);
                }

                NavigationHelper.openMapLinkOrFallback(host.getActivity(), url);

                break;

            default:
                String message = (String) result;

                Fragment owner = this.fragment;

                if (!GuideUtilsKt.isFragmentUnavailable(owner)) {
                    MapViewUtils.showOkMessage(message, owner.getActivity());
                }

                break;
        }
    }
}
