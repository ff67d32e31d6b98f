/*
 * Handles two guide-screen actions for a GuideActivityFragment. toggleGeofence either clears the
 * stored activation flag or shows the geofence settings dialog, and it refreshes the location view
 * model in both cases. guideGeofenceToggle opens the point-of-interest dialog for a clicked card
 * whose item is a non-placeholder ActivityItem.
 */
package app.guide3;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;
import com.velbevik.view.guide.GuideActivityFragment;
import com.velbevik.workers.location.POIGeofenceLocationWorker;

import app.dialogs3.ActionDialogFragment;
import app.geofence.GeofenceSettingsFragment;
import app.locale.UserPrefs;

public final class GuideGeofenceToggle {
    public final GuideActivityFragment fragment;

    public GuideGeofenceToggle(GuideActivityFragment fragment) {
        this.fragment = fragment;
    }

    public final void toggleGeofence(boolean z) {
        GuideActivityFragment guideActivityFragment = this.fragment;
        // The flag is cleared only when switching off while the stored flag is true. Switching on,
        // or switching off while already off, shows the settings dialog. For example, false with a
        // stored true clears the flag, but false with a stored false opens the dialog.
        if (!z && UserPrefs.getInstance(guideActivityFragment.getContext()).getBoolean("IS_GEOFENCE_ACTIVATED", false)) {
            FragmentActivity activity = guideActivityFragment.getActivity();
            int requestCode = POIGeofenceLocationWorker.requestCode;
            UserPrefs.getInstance(activity).putBoolean("IS_GEOFENCE_ACTIVATED", false);
        } else {
            FragmentManager childFragmentManager = guideActivityFragment.getChildFragmentManager();
            // Any settings dialog already under the same tag is removed first, so only one is
            // added.
            ActionDialogFragment.removeFragmentByTag(childFragmentManager, GeofenceSettingsFragment.class.toString());
            GeofenceSettingsFragment geofenceSettingsFragment = new GeofenceSettingsFragment();
            geofenceSettingsFragment.setStyle(0, R.style.Theme_Mtrip_Dialog_FullScreen);
            geofenceSettingsFragment.setArguments(new Bundle());
            geofenceSettingsFragment.show(childFragmentManager, GeofenceSettingsFragment.class.toString());
        }
        // The refresh runs after either branch, so the location data follows the new setting.
        guideActivityFragment.locationViewModel.refreshRepository();
    }

    /**
     * A tour or activity card of the guide screen was clicked: the card's point of interest opens
     * (a placeholder card opens nothing).
     */
    public final void guideGeofenceToggle(app.guide.card.GuideCardHolder holder, android.view.View view) {
        Object item = holder.item;
        if (item instanceof app.trip3.ActivityItem && !((app.trip3.ActivityItem) item).placeholder
                && !app.guide.utils.GuideUtilsKt.isFragmentUnavailable(fragment)) {
            // The dialog is shown in the guide fragment's child manager, and the fragment check
            // above prevents using a manager of a gone fragment.
            app.poi2.PoiDialogFragment.showPoiDialogForId(((app.trip3.ActivityItem) item).getId(), -1, false, -1,
                    fragment.getChildFragmentManager());
        }
    }
}
