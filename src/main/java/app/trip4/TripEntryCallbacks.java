/*
 * Handles the card actions and loaded results of one trip entry activity. The route actions first
 * stop with a message when travel is locked. They then count the eligible entries, which are the
 * summary itself plus its trip items or places depending on mode. With two or more they show a
 * chooser dialog listing them; otherwise they open a single dialog or start a background load that
 * reports to a TripEntryViewModelObserver. Stop taps, details and destination points hand off to
 * dialogs or AppExecutors tasks. notifyResults and notifyEvent react to loaded travel results and
 * deep links through the activity's presenter.
 */
package app.trip4;

import com.velbevik.view.travel.destination.TripEntryActivity;

import app.util2.AppUtils;

import app.util.GuideHelpers;

import app.trip.ui.TripEntryViews;

import app.guide.deeplink.Cancelable;

import app.guide.deeplink.GuideDeepLinkHandler;

import app.itinerary6.ItemSummary;

import app.transport2.PlaceItem;

import app.transport2.Segment;

import app.transport2.StopSelection;

import app.transport2.TripItem2;

import app.concurrent.AppExecutors;

import app.trip2.TripDataLoader;

import app.listener2.ResultListener;

import guide2.GuideItem;

import guide2.GuideDialog;

import app.model.ItemRecord;

import taltanix.TaltaNixDialog;

import app.guide.utils.GuideUtilsKt;

import app.poi3.GuideQueries;

import java.util.ArrayList;

public final class TripEntryCallbacks implements ResultListener {
    public final TripEntryActivity activity;

    public TripEntryCallbacks(TripEntryActivity activity) {
        this.activity = activity;
    }

    /**
     * Eligible entries are those whose SKU is not empty or ghost per GuideQueries: trip items in
     * sectionsA for mode 5, places in sectionsB for mode 4, and in any mode the summary's own
     * title. Example: mode 4, with one place holding a SKU and a title with a SKU, gives count 2
     * and a chooser of two entries.
     */
    public final void openRoute(ItemSummary itemSummary) {
        TripEntryActivity activity = this.activity;
        TripEntryViews presenter = activity.presenter;
        if (presenter != null && presenter.isTravelLocked()) {
            GuideHelpers.showLockedMessage(activity);
            return;
        }

        // Set before the availability check, so it stays set even when nothing opens.
        activity.hasScrollState = true;

        TripEntryViewModelObserver callback = new TripEntryViewModelObserver(this, 0);

        if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            return;
        }

        boolean visible = itemSummary.enabled;
        String title = itemSummary.title;
        ArrayList sectionsB = itemSummary.sectionsB;
        ArrayList sectionsA = itemSummary.sectionsA;
        int mode = itemSummary.mode;

        // The local named visible holds enabled; an enabled summary opens nothing here.
        if (visible) {
            return;
        }

        // The chooser dialog opens once more than one entry has a SKU
        int count = 0;
        if (mode == 5 && sectionsA != null) {
            int size = sectionsA.size();
            for (int index = 0; index < size; index++) {
                TripItem2 tripItem = (TripItem2) sectionsA.get(index);
                // The count rises only for entries with a SKU, and the loop stops at the second
                // one, so it never exceeds 2.
                if (!GuideQueries.isEmptyOrGhostSku(tripItem.guideSku) && ++count > 1) {
                    break;
                }
            }
        } else if (mode == 4 && sectionsB != null) {
            int size = sectionsB.size();
            for (int index = 0; index < size; index++) {
                PlaceItem placeItem = (PlaceItem) sectionsB.get(index);
                if (!GuideQueries.isEmptyOrGhostSku(placeItem.guideSku) && ++count > 1) {
                    break;
                }
            }
        }

        // The title counts only when the sections gave at most one. No SKU'd sections plus a SKU'd
        // title gives 1, which takes the single-dialog path.
        if (count <= 1 && !GuideQueries.isEmptyOrGhostSku(title)) {
            count++;
        }

        boolean relevant = count > 1;

        if (!relevant) {
            // The single path schedules one dialog for the summary and passes the observer built
            // in mode 0.
            GuideHelpers.scheduleDialog(itemSummary.findTitle(), itemSummary.kind, itemSummary.type, itemSummary.start, callback, activity);
            return;
        }

        // Every chooser entry carries the summary's type as its second argument.
        int id = itemSummary.type;
        ArrayList items = new ArrayList<>();
        if (!GuideQueries.isEmptyOrGhostSku(title)) {
            ItemRecord media = itemSummary.media;
            // A missing media record gives an empty path.
            String path = media != null ? media.code : "";
            items.add(new GuideItem(itemSummary.type, id, itemSummary.count, itemSummary.title, itemSummary.label, path));
        }

        if (mode == 4 && sectionsB != null) {
            int size = sectionsB.size();
            for (int index = 0; index < size; index++) {
                PlaceItem placeItem = (PlaceItem) sectionsB.get(index);
                if (!GuideQueries.isEmptyOrGhostSku(placeItem.guideSku)) {
                    ItemRecord picture = placeItem.picture;
                    String path = picture != null ? picture.code : "";
                    items.add(new GuideItem(placeItem.groupId, id, placeItem.dayNumber, placeItem.guideSku, placeItem.description, path));
                }
            }
        } else if (mode == 5 && sectionsA != null) {
            int size = sectionsA.size();
            for (int index = 0; index < size; index++) {
                TripItem2 tripItem = (TripItem2) sectionsA.get(index);
                if (!GuideQueries.isEmptyOrGhostSku(tripItem.guideSku)) {
                    ItemRecord costInfo = tripItem.costInfo;
                    String path = costInfo != null ? costInfo.code : "";
                    items.add(new GuideItem(tripItem.groupId, id, tripItem.dayNumber, tripItem.guideSku, tripItem.description, path));
                }
            }
        }

        // Entries appear with the summary first, then sections in list order; the first argument
        // is 2 here and 1 in openTransitRoute.
        GuideDialog.show19(2, items, itemSummary.kind, itemSummary.mode, itemSummary.start, activity.getSupportFragmentManager());
    }

    /**
     * Marks scroll state and then loads the summary's details in the background through
     * TripDataLoader.
     */
    public final void openDetails(ItemSummary itemSummary) {
        TripEntryActivity activity = this.activity;
        activity.hasScrollState = true;
        if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            return;
        }
        String title = itemSummary.findTitle();
        int type = itemSummary.type;
        int kind = itemSummary.kind;
        int category = itemSummary.start;
        if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            // start is passed in the slot held by the local named category.
            AppExecutors.execute(new TripDataLoader(activity, title, kind, type, category));
        }
    }

    /**
     * A tapped stop card opens the detail dialog of its kind: 2 a cruise, 3 a flight, 5 a
     * transfer; any other kind goes by the "type" its JSON names. A stop without JSON opens
     * nothing.
     */
    public final void onStopTapped(int kind, Segment stop) {
        TripEntryActivity activity = this.activity;
        if (!(stop instanceof StopSelection) || GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            return;
        }
        String json = ((StopSelection) stop).json;
        if (json == null) {
            return;
        }
        String type;
        switch (kind) {
            case 2:
                type = "cruise_type";
                break;
            case 3:
                type = "Plane";
                break;
            case 5:
                type = "Transfer";
                break;
            default:
                // A JSON without a "type" key yields the empty string as type.
                type = utils.AppUtils.parseJsonObject(json).optString("type", "");
                break;
        }
        GuideHelpers.showTransportDialog(json, type, stop.itemId, activity.getSupportFragmentManager(), activity);
    }

    /** The cards' "load" action: the item's details, loaded in the background. */
    public final void startRouteLoad(ItemSummary itemSummary) {
        openDetails(itemSummary);
    }

    /**
     * Like openRoute, but eligibility comes from flags: the summary's visible flag, isPriority on
     * trip items in mode 5, and hasMap on places in mode 4. Example: visible, mode 5 and one
     * priority item give count 2, so a chooser opens with the summary and that item.
     */
    public final void openTransitRoute(ItemSummary itemSummary) {
        TripEntryActivity activity = this.activity;
        TripEntryViews presenter = activity.presenter;
        if (presenter != null && presenter.isTravelLocked()) {
            GuideHelpers.showLockedMessage(activity);
            return;
        }

        activity.hasScrollState = true;

        // The observer built in mode 1 receives the result of either direct load below.
        TripEntryViewModelObserver callback = new TripEntryViewModelObserver(this, 1);

        if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            return;
        }

        // The chooser dialog opens once more than one entry is flagged
        int count = itemSummary.visible ? 1 : 0;
        ArrayList sectionsB = itemSummary.sectionsB;
        ArrayList sectionsA = itemSummary.sectionsA;
        int mode = itemSummary.mode;

        if (mode == 5 && sectionsA != null) {
            int size = sectionsA.size();
            for (int index = 0; index < size; index++) {
                TripItem2 tripItem = (TripItem2) sectionsA.get(index);
                // As in openRoute, counting stops at the second flagged entry.
                if (tripItem.isPriority && ++count > 1) {
                    break;
                }
            }
        } else if (mode == 4 && sectionsB != null) {
            int size = sectionsB.size();
            for (int index = 0; index < size; index++) {
                PlaceItem placeItem = (PlaceItem) sectionsB.get(index);
                if (placeItem.hasMap && ++count > 1) {
                    break;
                }
            }
        }

        boolean relevant = count > 1;

        if (relevant) {
            int id = itemSummary.type;
            ArrayList items = new ArrayList<>();
            if (itemSummary.visible) {
                ItemRecord media = itemSummary.media;
                String path = media != null ? media.code : "";
                items.add(new GuideItem(itemSummary.type, id, itemSummary.count, itemSummary.title, itemSummary.label, path));
            }

            if (mode == 4 && sectionsB != null) {
                int size = sectionsB.size();
                for (int index = 0; index < size; index++) {
                    PlaceItem placeItem = (PlaceItem) sectionsB.get(index);
                    if (placeItem.hasMap) {
                        ItemRecord picture = placeItem.picture;
                        String path = picture != null ? picture.code : "";
                        items.add(new GuideItem(placeItem.groupId, id, placeItem.dayNumber, placeItem.guideSku, placeItem.description, path));
                    }
                }
            } else if (mode == 5 && sectionsA != null) {
                int size = sectionsA.size();
                for (int index = 0; index < size; index++) {
                    TripItem2 tripItem = (TripItem2) sectionsA.get(index);
                    if (tripItem.isPriority) {
                        ItemRecord costInfo = tripItem.costInfo;
                        String path = costInfo != null ? costInfo.code : "";
                        items.add(new GuideItem(tripItem.groupId, id, tripItem.dayNumber, tripItem.guideSku, tripItem.description, path));
                    }
                }
            }

            GuideDialog.show19(1, items, itemSummary.kind, itemSummary.mode, itemSummary.start, activity.getSupportFragmentManager());
            return;
        }

        // With one or no eligible entry, an enabled summary loads through TripDataLoader without a
        // title; otherwise ItineraryLoadTask loads with the summary's title.
        if (itemSummary.enabled) {
            int kind = itemSummary.kind;
            int type = itemSummary.type;
            int start = itemSummary.start;
            if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                AppExecutors.execute(new TripDataLoader(activity, kind, type, start, callback));
            }
        } else {
            String title = itemSummary.findTitle();
            int kind = itemSummary.kind;
            int type = itemSummary.type;
            int start = itemSummary.start;
            if (!GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
                AppExecutors.execute(new ItineraryLoadTask(activity, title, kind, type, start, callback, 0));
            }
        }
    }

    /**
     * Runs a BundleBuilder for the stop's SKU and type and the given point id on AppExecutors;
     * nothing starts when the activity is unavailable.
     */
    public final void openDestinationPoi(int poiId, StopSelection stopSelection) {
        int type = stopSelection.type;
        String sku = stopSelection.sku;
        TripEntryActivity activity = this.activity;
        if (GuideUtilsKt.isFragmentActivityUnavailable(activity)) {
            return;
        }
        AppExecutors.execute(new BundleBuilder(sku, poiId, activity, type));
    }

    @Override
    public final void notifyResults(int queryType, ArrayList results) {
        TripEntryActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        TripEntryViews presenter = activity.presenter;
        if (presenter == null) {
            return;
        }
        Cancelable travel = presenter.travel;
        if (travel == null || AppUtils.isEmptyList(travel.items)) {
            return;
        }
        TripEntryViews presenterAgain = activity.presenter;
        Cancelable travelAgain = presenterAgain.travel;
        TaltaNixDialog.newInstance(queryType, travelAgain == null ? null : (ArrayList) travelAgain.items, presenterAgain.isTravelLocked(), activity.getSupportFragmentManager());
    }

    @Override
    public final void notifyEvent(GuideDeepLinkHandler guideDeepLinkHandler) {
        boolean restricted = guideDeepLinkHandler.link.isRestricted();
        TripEntryActivity activity = this.activity;
        if (restricted) {
            TripEntryViews presenter = activity.presenter;
            if (presenter != null && presenter.isTravelLocked()) {
                GuideHelpers.showLockedMessage(activity);
                return;
            }
        }

        TripEntryViews presenter = activity.presenter;
        if (presenter == null) {
            return;
        }

        guideDeepLinkHandler.handleLink(presenter.isTravelLocked(), activity);
    }
}
