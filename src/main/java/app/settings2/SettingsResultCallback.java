/*
 * Result callback for the general settings screen that refreshes the switch states whatever the
 * result is; the result object is never read. With callbackId 0 it also opens screen 901 on the
 * fragment's activity, while id 1 and any other id only refresh.
 */
package app.settings2;

import androidx.fragment.app.FragmentActivity;

import navigation.Navigator;
import results.ResultCallback;

import com.velbevik.view.settings.app.GeneralSettingsFragment;

public final class SettingsResultCallback implements ResultCallback {
    public final int callbackId;
    public final GeneralSettingsFragment fragment;

    public SettingsResultCallback(GeneralSettingsFragment fragment, int callbackId) {
        this.callbackId = callbackId;
        this.fragment = fragment;
    }


    @Override
    public final void onResult(Object result) {
        switch(callbackId) {
            case 0:
                GeneralSettingsFragment settingsFragment = fragment;
                settingsFragment.updateSwitchStates();
                FragmentActivity activity = settingsFragment.getActivity();
                // The refresh runs before navigation, so the switches already show the new state.
                Navigator.openScreen(901, activity);
                break;
            case 1:
                fragment.updateSwitchStates();
                break;
            default:
                fragment.updateSwitchStates();
        }

    }
}
