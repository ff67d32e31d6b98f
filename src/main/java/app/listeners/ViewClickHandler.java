/*
 * Dispatches clicks for several unrelated rows and screens through one listener, choosing the
 * behavior by the caseId fixed at construction. holder and target are untyped and cast inside each
 * case, so a caller must pair the case number with the matching types or onClick throws
 * ClassCastException. Five of the six branches read their inputs from the holder when the click
 * happens, not at construction. The results are dialogs shown on a fragment's child
 * FragmentManager, a clipboard copy, or a change to an expense adapter.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.adapter2.BaseViewHolder;
import ui.list.Consumer2;
import app.dialogs3.AlertDialogFragment;
import expense.CallbackDispatcher;
import expense.ExpenseListDialog;
import app.expense3.Expense;
import expense2.ExpenseViewHolder;
import app.expense.list.ExpenseAdapter;
import app.guide.utils.GuideUtilsKt;
import callbacks.ImageCallbackListener;
import itinerary.DayActions;
import itinerary.ItineraryDayFragment;
import app.poi3.Poi;
import app.itinerary.action.ObjectHolder;
import app.guide.poi.CouponPoiFragment;
import app.guide.poi.FragmentTag;
import app.guide.poi.GuidePoiFragment;
import app.guide.poi.PoiActivityFragment;
import app.guide.poi.PoiDetailFragment2;
import app.guide.poi.AccommodationPoiFragment;
import app.poi2.PoiDialogFragment;
import poiitems.PoiItemViewHolder;
import support.DeferredAction;
import app.rows.TripRowHolder;
import trips.TripItem;
import app.util2.AppUtils;

import com.globus.cosmos.guides.R;
import com.velbevik.view.settings.app.GeneralSettingsFragment;

public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 expects a PoiViewHolder, 1 a GeneralSettingsFragment, 2 a
     * TripRowHolder, 3 a PoiItemViewHolder and 4 an ExpenseViewHolder whose details are opened;
     * any other value also expects an ExpenseViewHolder but removes its expense.
     */
    public final int caseId;
    public final Object holder;
    public final Object target;

    public ViewClickHandler(Object holder, Object target, int caseId) {
        this.caseId = caseId;
        this.holder = holder;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (caseId) {
            case 0:
                PoiViewHolder poiHolder = (PoiViewHolder) holder;
                DayActions actions = (DayActions) target;
                int sectionType = poiHolder.sectionType;
                int position = poiHolder.position;
                int sectionIndex = poiHolder.sectionIndex;
                boolean selected = poiHolder.selected;
                // Second dispatch on the DayActions type: types 0 to 2 name specific owner
                // fragments, and every other type is cast to PoiActivityFragment.
                switch (actions.type) {
                    case 0:
                        ItineraryDayFragment dayFragment = (ItineraryDayFragment) actions.owner;
                        // Taps are dropped while the day fragment reports loading, so no dialog is
                        // shown.
                        if (dayFragment.loading) {
                            break;
                        }

                        {
                            PoiDialogFragment.showPoiDialogForId(sectionType, sectionIndex, selected, position, dayFragment.getChildFragmentManager());
                        }
                        break;
                    case 1:
                        PoiDialogFragment.showPoiDialogForId(sectionType, sectionIndex, selected, position, ((AccommodationPoiFragment) actions.owner).getChildFragmentManager());
                        break;
                    case 2:
                        CouponPoiFragment couponFragment = (CouponPoiFragment) actions.owner;
                        Poi couponPoi = couponFragment.poi;
                        // Coupon rows open in mode 151000 and pass -1 in place of the section
                        // index and the final argument. The trip and city come from the coupon
                        // fragment's own poi, not from the holder.
                        PoiDialogFragment.showPoiDialogForMode(151000, sectionType, -1, couponPoi.tripId, couponPoi.cityId2, selected, position, -1, couponFragment.getChildFragmentManager());
                        break;
                    default:
                        PoiActivityFragment activityFragment = (PoiActivityFragment) actions.owner;
                        PoiDialogFragment.showPoiDialogForId(sectionType, sectionIndex, selected, position, activityFragment.getChildFragmentManager());
                }
                break;
            case 1:
                GeneralSettingsFragment settingsFragment = (GeneralSettingsFragment) holder;
                Context context;
                // When the permission check on the target context returns true, an alert with
                // request code 59800 and Cancel and Settings buttons is shown; otherwise the
                // permission request path runs.
                if (AppUtils.hasNotificationPermission((Context) target)) {
                    context = GuideUtilsKt.getHostContext(settingsFragment);
                    // The host context and a fragment manager must both be non-null, otherwise the
                    // click does nothing.
                    if (context != null) {
                        FragmentManager fragmentManager = GuideUtilsKt.getFragmentManagerFor(settingsFragment);
                        if (fragmentManager != null) {
                            AlertDialogFragment.showWithData(59800,
                                    context.getString(R.string.Get_notified__),
                                    context.getString(R.string.Cancel),
                                    context.getString(R.string.Settings),
                                    context.getString(R.string.Turn_on_notifications_to_receive_real_time_alerts_and_personalized_assistance_notification_features_to_keep_yourself_updated_about_flight_changes_or_trip_details),
                                    null,
                                    fragmentManager);
                        }
                    }
                } else {
                    ObjectHolder.requestNotificationPermission(false, settingsFragment.holder, settingsFragment);
                }
                break;
            case 2:
                BaseViewHolder rowHolder = (TripRowHolder) holder;
                Consumer2 callback = (Consumer2) target;
                // Blank text is not copied; the DeferredAction with code 11 is handed to the
                // clipboard call together with the clicked view.
                if (!AppUtils.isBlank(((TripItem) rowHolder.item).text)) {
                    AppUtils.copyToClipboard(((TripItem) rowHolder.item).text, new DeferredAction(rowHolder, callback, 11), view);
                }
                break;
            case 3:
                PoiItemViewHolder itemHolder = (PoiItemViewHolder) holder;
                FragmentTag fragmentTag = (FragmentTag) target;
                Poi itemPoi = itemHolder.poi;
                int primaryKey = itemPoi.primaryKey;
                int tripId = itemPoi.tripId;
                int itemPosition = itemHolder.position;
                boolean itemSelected = itemHolder.selected;
                Poi fragmentPoi;
                // Both branches make the same call; tag value 0 means the fragment is a
                // PoiDetailFragment2, and any other value means a GuidePoiFragment.
                switch (fragmentTag.intValue) {
                    case 0:
                        PoiDetailFragment2 detailFragment = (PoiDetailFragment2) fragmentTag.fragment;
                        fragmentPoi = detailFragment.poi;
                        // Mode 41000 combines the tapped item's own key and trip id with the trip,
                        // city and subject of the poi that the hosting fragment shows.
                        PoiDialogFragment.showPoiDialogForMode(41000, primaryKey, tripId, fragmentPoi.tripId, fragmentPoi.cityId2, itemSelected, itemPosition, fragmentPoi.subjectId, detailFragment.getChildFragmentManager());
                        break;
                    default:
                        GuidePoiFragment guideFragment = (GuidePoiFragment) fragmentTag.fragment;
                        fragmentPoi = guideFragment.poi;
                        PoiDialogFragment.showPoiDialogForMode(41000, primaryKey, tripId, fragmentPoi.tripId, fragmentPoi.cityId2, itemSelected, itemPosition, fragmentPoi.subjectId, guideFragment.getChildFragmentManager());
                }
                break;
            case 4:
                ExpenseViewHolder expenseHolder = (ExpenseViewHolder) holder;
                ImageCallbackListener listener = (ImageCallbackListener) target;
                // The bounce plays on every tap, even when no listener is set to open the detail.
                AppUtils.bounceView(view);
                // A null listener skips the detail dialog; otherwise its owner must be an
                // ExpenseListDialog, which opens the expense by its local id.
                if (listener != null) {
                    Expense expense = expenseHolder.expense;
                    ((ExpenseListDialog) listener.owner).showDetailDialog(expense.localId);
                }
                break;
            // Any other caseId removes the holder's current expense from the adapter stored in the
            // dispatcher.
            default:
                ExpenseViewHolder removedHolder = (ExpenseViewHolder) holder;
                CallbackDispatcher dispatcher = (CallbackDispatcher) target;
                Expense removedExpense = removedHolder.expense;
                ((ExpenseAdapter) dispatcher.target).removeItem(removedExpense);
        }
    }
}
