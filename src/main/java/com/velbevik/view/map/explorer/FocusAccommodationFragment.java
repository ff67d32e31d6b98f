/*
 * Drives a button that steps through a list of accommodations, keeping the position and direction
 * in UserPrefs under "f_ac_id" and "f_ac_dir" so they persist between calls. resolvePreviousIndex
 * turns the saved state into a starting index, and computeNextAccommodation moves one step, saves
 * the new state and sets the button to one of three icon strings. onViewCreated hides the button
 * and starts LoadTask 16.
 */
package com.velbevik.view.map.explorer;

import app.ui.PreferenceStore;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.task.LoadTask;

import map.state.MapStateHolder;

import com.globus.cosmos.guides.R;

import app.concurrent.AppExecutors;

import app.locale.UserPrefs;

import app.location2.BaseFragment;

import java.util.ArrayList;

public class FocusAccommodationFragment extends BaseFragment {
    public TextView focusButton;
    public int currentIndex = 0;
    public int lastDirection = 0;
    public MapStateHolder mapController;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.focus_accommodation_fragment, container, false);
    }

    /**
     * A single-item list shows the plain icon and gives {0, 0}; a saved index of 0 or less, or
     * outside the list (an empty list always lands here), gives {-1, 0}. Otherwise the result is
     * one less than the saved index, e.g. size 4, saved index 3, direction 1 sets the previous
     * icon and returns {2, 0}.
     */
    public static int[] resolvePreviousIndex(ArrayList arrayList, TextView button) {
        int size = arrayList.size();
        if (size == 1) {
            button.setText(button.getContext().getString(R.string.accommodation_icon));
            return new int[]{0, 0};
        }
        button.setText(button.getContext().getString(R.string.accommodation_next_icon));
        Context ctx = button.getContext();
        PreferenceStore userPrefs = UserPrefs.getInstance(ctx);
        int index = userPrefs.getInt(0, "f_ac_id");
        int direction = userPrefs.getInt(0, "f_ac_dir");
        if (index <= 0 || index >= size) {
            return new int[]{-1, 0};
        }
        if (direction == 1 && index == size - 1) {
            button.setText(button.getContext().getString(R.string.accommodation_previous_icon));
        }
        return new int[]{index - 1, 0};
    }

    // Returns {index, direction, icon}; the index and direction are saved and the icon is applied to the button
    public static int[] computeNextAccommodation(int input, int direction, ArrayList arrayList, TextView button) {
        int[] indexAndDirection;
        if (arrayList.size() == 1) {
            indexAndDirection = new int[]{0, 0, 0};
        } else if (direction == 0) {
            int size = arrayList.size();
            int nextEdge = size - 1;
            // Forward edge test: with size 4, input 1 gives 3 > 3 false, so index 2, direction 0
            // and the next icon; input 2 gives 4 > 3, so index 3 with direction 1 and the previous
            // icon, turning the walk round at the last item.
            boolean atEdge = input + 2 > nextEdge;
            direction = 0;
            if (atEdge) {
                direction = 1;
            }
            int nextIndex = (atEdge) ? 2 : 1;
            if (input + 1 < size) {
                indexAndDirection = new int[]{input + 1, direction, nextIndex};
            } else {
                // Stepping past the end stays on the last index; an empty list with input 0 ends
                // here with {-1, 1, 2}.
                indexAndDirection = new int[]{nextEdge, 1, nextIndex};
            }
        } else {
            // Backward: input 3 gives {2, 1, 2} and input 2 gives {1, 1, 2}; input 1 fails both
            // tests and lands on {0, 0, 1}, so reaching the first item switches the direction back
            // to forward.
            boolean atEdge = input - 2 >= 0;
            direction = 0;
            if (atEdge) {
                direction = 1;
            }
            int nextIndex = (atEdge) ? 2 : 1;
            if (input - 1 > 0) {
                indexAndDirection = new int[]{input - 1, direction, nextIndex};
            } else {
                indexAndDirection = new int[]{0, 0, nextIndex};
            }
        }
        int index = indexAndDirection[0];
        direction = indexAndDirection[1];
        Context ctx = button.getContext();
        UserPrefs.getInstance(ctx).putInt(index, "f_ac_id");
        UserPrefs.getInstance(ctx).putInt(direction, "f_ac_dir");

        switch (indexAndDirection[2]) {
            case 1:
                button.setText(button.getContext().getString(R.string.accommodation_next_icon));
                break;
            case 2:
                button.setText(button.getContext().getString(R.string.accommodation_previous_icon));
                break;
            default:
                button.setText(button.getContext().getString(R.string.accommodation_icon));
                break;
        }
        return indexAndDirection;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        focusButton = view.findViewById(R.id.focusOnAccommodationBtn);
        focusButton.setVisibility(View.GONE);

        AppExecutors.runBackground(new LoadTask(this, 16));
        mapController = MapStateHolder.obtain(getActivity());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        focusButton = null;
        mapController = null;
    }
}
