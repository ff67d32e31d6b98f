/*
 * Routes adapter callbacks to the fragment that owns them, and the integer type given at
 * construction picks the behaviour. Type 0 expects an ItineraryDayFragment owner and is the only
 * type for which updateVisit and showDialog do anything. Types 1 and 2 and any other value only
 * open links through their own fragment classes. For type 0, updateVisit copies route data onto
 * the fragment and queues a DayUpdateTask, which later calls back into the fragment to open the
 * visit dialog.
 */
package itinerary;

import app.concurrent.AppExecutors;
import app.cosmos.util.AppUtils;
import app.guide.poi.AccommodationPoiFragment;
import app.guide.poi.CouponPoiFragment;
import app.guide.poi.PoiActivityFragment;
import app.location2.BaseFragment;
import app.poi3.TravelDocument;
import app.talbevo.DeepLinkOpener;
import app.util2.ViewCallback;
import app.webdialog.DescriptionDialogFragment;

public final class DayActions implements ViewCallback {

    /**
     * Picks the owner's class in every switch below, so it must match the owner's real class or
     * the casts throw ClassCastException.
     */
    public final int type;
    public final BaseFragment owner;

    public DayActions(BaseFragment itineraryDayFragment, int i) {
        this.type = i;
        this.owner = itineraryDayFragment;
    }

    private void reportString(String str) {
    }

    private void reportLabel(String str) {
    }

    private void reportText(String str) {
    }

    private void reportPair(int i, int i2) {
    }

    private void reportRange(int i, int i2) {
    }

    private void reportCount(int i, int i2) {
    }

    private void reportTrip(TravelDocument travelDocument, DeepLinkOpener deepLinkOpener) {
    }

    private void reportDay(TravelDocument travelDocument, DeepLinkOpener deepLinkOpener) {
    }

    private void reportBooking(int i, int i2, int i3, int i4, int i5, int i6, double d, double d2, String str, boolean z, String str2) {
    }

    private void reportBookingAlt(int i, int i2, int i3, int i4, int i5, int i6, double d, double d2, String str, boolean z, String str2) {
    }

    private void reportBookingLegacy(int i, int i2, int i3, int i4, int i5, int i6, double d, double d2, String str, boolean z, String str2) {
    }

    private void reportId(int i) {
    }

    private void reportIndex(int i) {
    }

    private void reportCode(int i) {
    }

    private void reportName(String str) {
    }

    private void reportTitle(String str) {
    }

    private void reportUrl(String str) {
    }

    private void reportSize(int i, int i2) {
    }

    private void reportOffset(int i, int i2) {
    }

    private void reportLimit(int i, int i2) {
    }

    @Override
    public void showMessage(String uri) {
        // Each branch opens the link through the owner's activity, and any type other than 0, 1 or
        // 2 falls through to the PoiActivityFragment cast.
        switch (this.type) {
            case 0:
                AppUtils.openLink(((ItineraryDayFragment) this.owner).getActivity(), uri);
                return;
            case 1:
                AppUtils.openLink(((AccommodationPoiFragment) this.owner).getActivity(), uri);
                return;
            case 2:
                AppUtils.openLink(((CouponPoiFragment) this.owner).getActivity(), uri);
                return;
            default:
                AppUtils.openLink(((PoiActivityFragment) this.owner).getActivity(), uri);
                return;
        }
    }

    public void updateVisit(int endIndex, int startIndex, int itemId, int visitType, int duration, int pendingId, double lat, double lng, String code, boolean showNotes, String note) {
        switch (this.type) {
            case 0:
                ItineraryDayFragment ItineraryDayFragment = (ItineraryDayFragment) this.owner;
                // Nothing changes and no task is queued while the day is loading or when endIndex
                // is -1 or lower. onDownloadRequested reads the four values stored here when it
                // opens the route dialog.
                if (!ItineraryDayFragment.loading && endIndex > -1) {
                    ItineraryDayFragment.pendingId = pendingId;
                    ItineraryDayFragment.latitude = lat;
                    ItineraryDayFragment.longitude = lng;
                    ItineraryDayFragment.tripCode = code;
                    // startIndex is passed before endIndex to match DayUpdateTask's constructor
                    // order, and the task keeps this handler so it can reach the fragment after
                    // the database write.
                    AppExecutors.runDisk(new DayUpdateTask(this, itemId, startIndex, endIndex, visitType, duration, showNotes, note));
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void showDialog(String text) {
        switch (this.type) {
            case 0:
                // A null description becomes an empty string and line breaks become HTML breaks,
                // so "Museum\nCafe" is shown as "Museum<br/>Cafe".
                String html = text != null ? text.replaceAll("\n", "<br/>") : "";
                DescriptionDialogFragment.showDescription("", html, ((ItineraryDayFragment) this.owner).getChildFragmentManager());
                return;
            default:
                return;
        }
    }
}
