/*
 * Handles a subject picked in the augmented-reality view. It refreshes the view model's
 * repository, clears any selected item in the info panel, stores the subject id as a preference
 * and schedules an activity refresh.
 */
package ar.ui;

import android.view.View;

import com.velbevik.ar.AugmentedRealityActivity;

import app.locale.UserPrefs;
import ui.ItemBuilder;
import selection.ArSelection;
import subjects.SubjectItem;
import viewmodel.AppViewModel;
import ui.list.Consumer2;

public final class SubjectSelectionCallback implements Consumer2 {

    public final ItemBuilder binding;
    public final AugmentedRealityActivity activity;

    public SubjectSelectionCallback(ItemBuilder binding, AugmentedRealityActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        // Anything other than a SubjectItem makes this cast throw ClassCastException.
        SubjectItem item = (SubjectItem) obj;
        ((AppViewModel) binding.viewModel).refreshRepository();
        ArItemViews itemViews = activity.infoPanel;
        if (itemViews != null) {
            itemViews.detailsView.setVisibility(View.GONE);
            ArSelection.selectedIndex = -1;
            itemViews.actionsLayout.setVisibility(View.GONE);
        }

        // Saving comes before scheduleRefresh, so the preference already holds the new id when the
        // refresh is requested.
        final UserPrefs prefs = UserPrefs.getInstance(activity.getApplicationContext());
        prefs.saveInt(item.subjectId, "com.velbevik.pref.key.ar.subject");
        activity.scheduleRefresh();
    }
}
