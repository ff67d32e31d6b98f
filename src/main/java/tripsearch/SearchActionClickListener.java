/*
 * Handles the three buttons of the trip search bar for its TripSearchFragment, picking the action
 * from the type fixed at construction. Clear empties the field, and filter opens a fresh
 * TripListFragment dialog in the fragment's child manager. Cancel hides the cancel button, empties
 * the field, hides the keyboard and drops focus.
 */
package tripsearch;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import app.dialogs3.ActionDialogFragment;
import keyboard.KeyboardUtils;
import zalronor.TripListFragment;

public final class SearchActionClickListener implements View.OnClickListener {
    public final TripSearchFragment owner;
    public final int actionType;

    public SearchActionClickListener(TripSearchFragment owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // 0: clear button, 1: filter button, any other value: cancel button
        switch (actionType) {
            case 0: onCleanButtonClick(); break;
            case 1: onFilterButtonClick(); break;
            default: onCancelButtonClick(); break;
        }
    }

    private void onCleanButtonClick() {
        // Setting text fires the field's text watcher, so the search reruns with an empty query.
        owner.searchEditText.setText("");
    }

    private void onFilterButtonClick() {
        FragmentManager fm = owner.getChildFragmentManager();
        String tag = TripListFragment.class.toString();
        // Any filter dialog already under this tag is removed before the new one is shown.
        ActionDialogFragment.removeFragmentByTag(fm, tag);

        TripListFragment searchFilterDialogFragment = new TripListFragment();
        searchFilterDialogFragment.setStyle(0, R.style.MtripAlertDialogStyle_translucent);
        searchFilterDialogFragment.setArguments(new Bundle());
        searchFilterDialogFragment.show(fm, tag);
    }

    private void onCancelButtonClick() {
        owner.cancelButton.setVisibility(View.GONE);
        owner.searchEditText.setText("");
        KeyboardUtils.hideKeyboard(owner.getActivity());
        owner.searchEditText.clearFocus();
    }

}
