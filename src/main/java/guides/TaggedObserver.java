/*
 * A single lifecycle Observer whose reaction is chosen by kind, with target and payload holding
 * that branch's objects and cast to the types it expects. Kinds 0, 2 and 4 follow a work request's
 * state: the waiting dialog is shown while the work is enqueued and dismissed when it ends, and a
 * success runs a follow-up step. Kind 1 feeds a list into a MultiTypeAdapter, kind 3 fills the
 * trip entry screen from a Cancelable, and any other kind submits journal items. Whoever creates
 * it must pair kind, target and payload consistently, because a mismatch fails at the casts.
 */
package guides;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.camera.core.impl.e_2;
import androidx.constraintlayout.motion.widget.SwipeRefreshMotionLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.globus.cosmos.guides.R;
import com.velbevik.ar.AugmentedRealityActivity;
import com.velbevik.dao.model.container.travel.RoleType;
import com.velbevik.view.component.SwitchButtonSmall;
import com.velbevik.view.settings.app.GeneralSettingsFragment;
import com.velbevik.view.travel.destination.TripEntryActivity;

import ui.ItemBuilder;
import cards.CardHelper;
import app.concurrent.AppExecutors;
import app.guide.deeplink.Cancelable;
import app.dispatch.CacheManager;
import app.events.FabMenu;
import app.helpers.AppHelper;
import app.trip4.TripEntryInsetsListener;
import app.journal.JournalAdapter;
import app.journal8.JournalFragment;
import app.listener2.ResultListener;
import ui.list.BaseListAdapter;
import navigation.Navigator;
import app.poi.AnalyticsTracker;
import progress.WaitingDialogFragment;
import app.tasks4.TaskRunner;
import app.task.ActionTask;
import app.tasks.WorkInfo;
import app.tasks.WorkState;
import time.TimeUtils;
import app.trip.ui.TripEntryViews;
import app.util2.AppPrefs;
import util.AppUtils;
import app.util2.UserPreferences;
import app.guide.utils.GuideUtilsKt;
import app.location.work.TripWorkHelper;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Observer whose reaction to a change is chosen by {@code kind}.
 */
public final class TaggedObserver implements Observer {

    /**
     * Values 0 to 4 have their own branches; any other value runs the journal branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public TaggedObserver(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onChanged(Object work) {
        int i = kind;
        Object payload = this.payload;
        Object stringId = this.target;


        switch (i) {
            case 0:
                SyncFragment syncFragment_0 = (SyncFragment) stringId;
                String str_0 = (String) payload;
                WorkInfo workInfo_0 = (WorkInfo) work;
                // Nothing happens when isFragmentUnavailable reports the fragment or the work info
                // is null.
                if (!GuideUtilsKt.isFragmentUnavailable(syncFragment_0) && workInfo_0 != null) {
                    WorkState state_0 = workInfo_0.state;
                    if (state_0 == WorkState.ENQUEUED) {
                        // ENQUEUED shows the waiting dialog, success dismisses it and passes the
                        // payload string to saveResult, failure or cancellation only dismisses it,
                        // and any other state leaves the dialog as it is.
                        WaitingDialogFragment.show(59800, syncFragment_0);
                    } else if (state_0 == WorkState.SUCCEEDED) {
                        WaitingDialogFragment.dismissIfShown(syncFragment_0);
                        syncFragment_0.saveResult(str_0);
                    } else if (state_0 == WorkState.FAILED || state_0 == WorkState.CANCELLED) {
                        WaitingDialogFragment.dismissIfShown(syncFragment_0);
                    }
                }
                break;
            case 1:
                ItemBuilder adapter2_0 = (ItemBuilder) stringId;
                Activity arActivity = (AugmentedRealityActivity) payload;
                ArrayList itemList = (ArrayList) work;
                // The list is only applied while the activity is not finishing and the builder has
                // an adapter.
                if (!arActivity.isFinishing() && (MultiTypeAdapter) adapter2_0.adapter != null) {
                    // For a list that isEmptyList reports as empty, the settings button is hidden
                    // and the adapter keeps its previous items.
                    if (AppUtils.isEmptyList(itemList)) {
                        ((View) adapter2_0.settingsView).setVisibility(View.GONE);
                    } else {
                        ((View) adapter2_0.settingsView).setVisibility(View.VISIBLE);
                        MultiTypeAdapter ma = (MultiTypeAdapter) adapter2_0.adapter;
                        ma.submitList(itemList, null);
                    }
                }
                break;
            case 2:
                CacheManager loader = (CacheManager) stringId;
                TripEntryActivity tripEntryActivity = (TripEntryActivity) payload;
                // WorkManager hands its own WorkInfo (TravelUtils.scheduleAllWorkers).
                WorkInfo workInfo = WorkInfo.from((androidx.work.WorkInfo) work);
                // Same state handling as kind 0, but for an activity, and the work info comes from
                // WorkInfo.from instead of the observed value directly.
                if (!GuideUtilsKt.isFragmentActivityUnavailable(tripEntryActivity) && workInfo != null) {
                    WorkState state_2 = workInfo.state;
                    if (state_2 == WorkState.ENQUEUED) {
                        WaitingDialogFragment.showDefault(tripEntryActivity);
                    } else if (state_2 == WorkState.SUCCEEDED) {
                        WaitingDialogFragment.dismissIfShown(tripEntryActivity);
                        // On success the loader and activity go to a TaskRunner started through
                        // AppExecutors.runBackground.
                        AppExecutors.runBackground(new TaskRunner(loader, tripEntryActivity, 12));
                    } else if (state_2 == WorkState.FAILED || state_2 == WorkState.CANCELLED) {
                        WaitingDialogFragment.dismissIfShown(tripEntryActivity);
                    }
                }
                break;
            case 3:
                // Rebinds the trip entry screen from the new Cancelable, which may be null. A null
                // trip hides the menu, badge and download option and leaves the reminder card,
                // swipe colors, dates and destination as they were.
                TripEntryViews itemState = (TripEntryViews) stringId;
                Context context = (Context) payload;
                Cancelable cancelable = (Cancelable) work;
                TextView textView_0 = itemState.destinationTitle;
                TextView textView_1 = itemState.yourTripTitle;
                // Stored first, because the date and destination block at the end reads
                // itemState.travel rather than the local value.
                itemState.travel = cancelable;
                itemState.shareView.bind(cancelable, context);
                itemState.pictureSlider.bind(cancelable);
                CardHelper insetsListener_0 = itemState.reminderHelper;
                ViewGroup cardView = (ViewGroup) insetsListener_0.container;
                // With a null trip the reminder card keeps its previous visibility; otherwise an
                // empty item list hides it and a non-empty list fills it.
                if (cancelable != null) {
                    if (AppUtils.isEmptyList(cancelable.items)) {
                        cardView.setVisibility(View.GONE);
                    } else {
                        cardView.setVisibility(View.VISIBLE);
                        AppHelper.bindItems(cancelable.items, (ResultListener) insetsListener_0.listener,
                                cardView);
                    }
                }
                e_2 titleView_0 = itemState.fabMenu;
                FabMenu toolTip_0 = (FabMenu) titleView_0.e;
                // The menu is shown only for an editable, current, non-placeholder trip whose role
                // is not locked; a null, locked or any other trip hides it.
                if (toolTip_0 != null) {
                    if (cancelable == null) {
                        toolTip_0.setMenuVisibility(View.GONE);
                    } else if (RoleType.isLocked(cancelable.role)) {
                        ((FabMenu) titleView_0.e).setMenuVisibility(View.GONE);
                    } else if (cancelable.canEdit && TimeUtils.isCurrent(cancelable.timestamp) && !cancelable.isPlaceholder()) {
                        ((FabMenu) titleView_0.e).setMenuVisibility(View.VISIBLE);
                        boolean isManual_0;
                        // isManual_0 is true when the trip's owner id equals the share id stored
                        // for this user.
                        if (cancelable.ownerId == UserPreferences.getShareId(
                                context)) {
                            isManual_0 = true;
                        } else {
                            isManual_0 = false;
                        }

                        ((FabMenu) titleView_0.e).visible = isManual_0 && cancelable.canEdit ? false : true;
                        if (isManual_0) {
                            ((FabMenu) titleView_0.e).label = context.getString(R.string.edit_icon);
                        } else {
                            ((FabMenu) titleView_0.e).label = ":";
                        }
                        ((FabMenu) titleView_0.e).childViews.clear();
                        // The child list was cleared just above, so each change rebuilds it: the
                        // owner adds views b and c, then any editable trip adds d and a.
                        if (isManual_0) {
                            ((FabMenu) titleView_0.e).addChildViews((View) titleView_0.b,
                                    (View) titleView_0.c);
                        }
                        if (cancelable.canEdit) {
                            AnalyticsTracker poi_0 = cancelable.poi;
                            // Without a poi the d text keeps its previous value, and a poi with a
                            // null name falls back to the add-to-the-trip string.
                            if (poi_0 != null) {
                                ((TextView) titleView_0.d).setText(
                                        AppUtils.nonNullOr(poi_0.name,
                                                context.getString(R.string.Add_to_the_trip)));
                            }
                            ((FabMenu) titleView_0.e).addChildViews((TextView) titleView_0.d,
                                    (View) titleView_0.a);
                        }
                    } else {
                        ((FabMenu) titleView_0.e).setMenuVisibility(View.GONE);
                    }
                }
                itemState.rememberLocation.bind(cancelable);
                if (cancelable != null && cancelable.showBadge) {
                    itemState.shareTravel.descriptionText.setVisibility(View.VISIBLE);
                } else {
                    itemState.shareTravel.descriptionText.setVisibility(View.GONE);
                }
                CacheManager downloadOptionView = itemState.downloadOption;
                View itemView_0 = (View) downloadOptionView.owner;
                // Shown only for a non-placeholder, unlocked trip with an owner; the switch is
                // checked when the trip is not hidden.
                if (cancelable != null && cancelable.owner != null && !cancelable.isPlaceholder() && !RoleType.isLocked(cancelable.role)) {
                    itemView_0.setVisibility(View.VISIBLE);
                    ((TextView) downloadOptionView.buffer).setText(cancelable.owner.name);
                    ((SwitchButtonSmall) downloadOptionView.store)
                            .setChecked(!cancelable.isHidden);
                } else {
                    itemView_0.setVisibility(View.GONE);
                }
                TripEntryInsetsListener wordInfoHolder = (TripEntryInsetsListener) itemState.myTripSection.insetsListener;
                TripEntryActivity activity_0 = wordInfoHolder.activity;
                if (cancelable == null) {
                    int flags_0 = TripEntryActivity.defaultFlag;
                } else {
                    // For a non-null trip the swipe colors are refreshed from the current progress
                    // of the SwipeRefreshMotionLayout held in binding.h.
                    Object o_3 = activity_0.binding.h;
                    activity_0.updateSwipeColors(((SwipeRefreshMotionLayout) o_3).getProgress());
                }
                if (itemState.travel != null) {
                    // dates must hold at least a start and an end, both formatted with the long
                    // date formatter. If the two strings match ignoring case, one date is shown;
                    // for example, a one-day trip shows just that date, while different days show
                    // "start - end".
                    LocalDateTime[] dateRange = itemState.travel.dates;
                    if (dateRange == null) {
                        textView_1.setVisibility(View.GONE);
                    } else {
                        String exists;
                        textView_1.setVisibility(View.VISIBLE);
                        DateTimeFormatter dtf = AppUtils.getLongDateFormatter(context);
                        String startDateS = dateRange[0].format(dtf);
                        String endDateS = dateRange[1].format(dtf);
                        if (!startDateS.equalsIgnoreCase(endDateS)) {
                            exists = startDateS + " - " + endDateS;
                        } else {
                            exists = startDateS;
                        }

                        textView_1.setText(exists);
                    }
                    // The destination title may be absent from this screen, and a blank
                    // destination hides it.
                    if (textView_0 != null) {
                        if (AppUtils.isBlank(itemState.travel.destination)) {
                            textView_0.setVisibility(View.GONE);
                        } else {
                            textView_0.setVisibility(View.VISIBLE);
                            textView_0.setText(itemState.travel.destination);
                        }
                    }
                }
                break;
            case 4:
                ActionTask fragRef_1 = (ActionTask) stringId;
                Locale locale = (Locale) payload;
                WorkInfo model_1 = (WorkInfo) work;
                Fragment fragment_1 = (GeneralSettingsFragment) fragRef_1.target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment_1) && model_1 != null) {
                    WorkState state_4 = model_1.state;
                    // ENQUEUED shows the default waiting dialog on the fragment's activity.
                    if (state_4 == WorkState.ENQUEUED) {
                        WaitingDialogFragment.showDefault(fragment_1.getActivity());
                    } else if (state_4 == WorkState.SUCCEEDED) {
                        Context context_5 = fragment_1.getContext();
                        int what_0 = TripWorkHelper.initialMode;
                        // On success four stored time values are reset to -1, then the dialog is
                        // dismissed, two navigator actions are sent, and the payload locale's
                        // language is applied to the application context.
                        AppPrefs.setLtTime(2004, -1L, context_5);
                        AppPrefs.setLtTime(2006, -1L, context_5);
                        AppPrefs.setLtTime(2002, -1L, context_5);
                        AppPrefs.setLtTime(2003, -1L, context_5);
                        WaitingDialogFragment.dismissIfShown(fragment_1
                                .getActivity());
                        Navigator.sendAction(855, fragment_1
                                .getActivity());
                        Navigator.sendAction(85,
                                fragment_1.getActivity());
                        GuideUtilsKt.applyLocale(utils.AppUtils.localeForLanguage(locale.getLanguage()),
                                fragment_1.getContext().getApplicationContext());
                    } else if (state_4.isFinished()) {
                        WaitingDialogFragment.dismissIfShown(fragment_1
                                .getActivity());
                    }
                }
                break;

            default:
                JournalFragment journalFragment = (JournalFragment) stringId;
                BaseListAdapter cdAdapter_0 = (JournalAdapter) payload;
                ArrayList journalItems = (ArrayList) work;
                // Items are submitted only when the recycler view exists, the list is non-null and
                // the fragment is available; afterwards the item decorations are invalidated so
                // they are computed again for the new list.
                if (journalFragment.recyclerView != null && journalItems != null && !GuideUtilsKt.isFragmentUnavailable(journalFragment)) {
                    cdAdapter_0.submitList(journalItems, null);
                    journalFragment.recyclerView.invalidateItemDecorations();
                }
                return;
        }
    }
}
