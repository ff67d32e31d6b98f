package app.task2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import poi.nearby.PoiNearbyFragment;

/** The back button of the nearby-POI screens (kind 8): goes back in the hosting activity. */
public class ViewActionListener implements View.OnClickListener {
    public final PoiNearbyFragment fragment;
    public final int kind;

    public ViewActionListener(PoiNearbyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
