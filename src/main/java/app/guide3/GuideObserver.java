/*
 * Observes values for a GuideActivityFragment and reacts according to kind. Kind 0, kind 1 for
 * messages matching 81, and any kind above 3 with a non-null value refresh the location view
 * model. Kind 2 applies a section state to the fragment's presenters, list adapter and banner.
 * Kind 3 watches work info and runs the favorite button handling on success, or resets the button
 * on failure.
 */
package app.guide3;

import androidx.lifecycle.Observer;

import com.globus.cosmos.guides.R;
import com.velbevik.view.guide.GuideActivityFragment;

import java.util.ArrayList;

import app.events.MessageEvent;
import app.guide.utils.GuideUtilsKt;
import lists.ListCommitCallback;
import location.LocationUpdate;
import app.poi3.Currency2;
import app.diff3.SectionState;
import app.state3.ToggleState;
import androidx.work.WorkInfo;
import util.AppUtils;

public final class GuideObserver implements Observer {
    public final int kind;
    public final GuideActivityFragment fragment;

    public GuideObserver(int kind, GuideActivityFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object state) {
        switch (kind) {
            case 0: {
                LocationUpdate locationUpdate = (LocationUpdate) state;
                // The update's contents are not read, so every change triggers a refresh.
                fragment.locationViewModel.refreshRepository();
                return;
            }
            case 1: {
                MessageEvent messageEvent = (MessageEvent) state;
                // Messages are ignored once the fragment is gone or when they do not match 81.
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && MessageEvent.matches(messageEvent, 81)) {
                    fragment.locationViewModel.refreshRepository();
                }
                return;
            }
            case 2: {
                SectionState info = (SectionState) state;
                // A null state is skipped and the fragment keeps its current list and presenters.
                if (info != null) {
                    Currency2 currency = info.primary;
                    fragment.presenter = currency;
                    fragment.secondaryPresenter = info.secondary;
                    ArrayList items = info.items;
                    boolean hasItems = !AppUtils.isEmptyList(items);
                    // The commit callback is told whether the submitted list has any items.
                    fragment.adapter.submitList(items, new ListCommitCallback(4, fragment, hasItems));
                    // 0 is View.VISIBLE and 8 is View.GONE, so the banner shows only for an
                    // expanded state.
                    fragment.bannerView.setVisibility(info.expanded ? 0 : 8);
                }
                return;
            }
            case 3: {
                WorkInfo taskInfo = (WorkInfo) state;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && taskInfo != null) {
                    WorkInfo.State taskState = taskInfo.getState();
                    // Only SUCCEEDED and FAILED are handled. Other states leave the button as it
                    // is until the work ends.
                    if (taskState == WorkInfo.State.SUCCEEDED) {
                        com.bumptech.glide.d_2.handleGuideButtonClick(R.id.favoriteBtn, fragment);
                    } else if (taskState == WorkInfo.State.FAILED) {
                        fragment.favoriteButton.resetState();
                    }
                }
                return;
            }
            default:
                if ((ToggleState) state != null) {
                    fragment.locationViewModel.refreshRepository();
                }
                return;
        }
    }
}
